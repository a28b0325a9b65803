package com.lanremex.hyfit.function.question.dto;

/**
 * One entry of the server's FAQ list (OkHttp.queryfaq). Nothing reads its fields.
 */
public class QuestionsDTO {
}
