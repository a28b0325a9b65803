/*
 * Declares an empty final class with no members or behaviour.
 */
package com.lanremex.hyfit.feedback;

public final class FeedBackReplyActivity$$ExternalSyntheticBackport0 {

}
