/*
 * Empty marker class that carries no data, so its type alone is the notification that a bind
 * succeeded.
 */
package com.lanremex.hyfit.event;

public class BindSuccessEvent {
    // 绑定成功通知
}
