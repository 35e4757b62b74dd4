// Stand-in for the server's API: a player casts a fishing line or reels it in.
package org.bukkit.event.player;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
    /** Where the line is. */
    public enum State { FISHING, REEL_IN, IN_GROUND }

    private final FishHook hook;
    private final State state;

    public PlayerFishEvent(Player player, FishHook hook, State state) {
        super(player);
        this.hook = hook;
        this.state = state;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }
}
