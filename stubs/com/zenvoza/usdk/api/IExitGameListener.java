package com.zenvoza.usdk.api;

/**
 * Stand-in for the unified SDK host's exit listener: the game is told once the channel lets it exit.
 */
public interface IExitGameListener {

    void onSdkExit();
}
