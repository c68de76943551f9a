/* Stand-in for the union SDK host: the game's callback. */
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}
