package com.mm.michat.chat.model;

/**
 * A small-game chat message (rock-paper-scissors, dice) and its result.
 */
public class SmallGameMessageInfo {

    public String gameType;
    public String gameResult;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }
}
