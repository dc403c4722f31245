package com.pelrivan;

/** Stand-in for the feature-flag library's condition part (outside code that no registry serves), read by Gson. */
public class SegmentCondition {
}
