package com.tygrm.sdk.constan;

/**
 * Stand-in for the channel SDK's role upload types.
 */
public enum UserUploadType {
    CREATE_ROLE
}
