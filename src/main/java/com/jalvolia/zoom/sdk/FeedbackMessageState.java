/*
 * Four states passed to onExpressionResult, saying whether a feedback message should show.
 */
package com.jalvolia.zoom.sdk;

enum FeedbackMessageState {
    SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING, SHOULD_NOT_SHOW_MESSAGE_NEUTRAL_EXPRESSION_DETECTED, SHOULD_SHOW_FACE_NOT_DETECTED_MESSAGE, SHOULD_SHOW_STOP_SMILING_MESSAGE
}
