package start;

import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays at most one queued sound at a time on its own worker thread, polling every 20 ms; sounds
 * are looked up by name in players and ignored if absent.
 */
public final class SoundPlayer implements Runnable, PlayerListener {
    private Thread thread;
    // 1 plays queued sounds, 2 pauses playback, 0 stops the worker thread
    private volatile byte state;
    private Hashtable players = new Hashtable();
    private long lastPlayTime = 0;
    private boolean enabled = true;
    private volatile String pendingSound = null;
    private byte pendingPriority = 0;
    private boolean ready = false;
    private Player currentPlayer;

    public SoundPlayer() {
        this.state = 1;
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void shutdown() {
        this.setState(0);

        try {
            this.thread.join();
        } catch (Exception ignored) {
        }

    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setState(int state) {
        this.state = (byte)state;
        // 400 is Player.STARTED; only a running player needs stopping when pausing or shutting
        // down.
        if ((this.state == 2 || this.state == 0) && this.currentPlayer != null && this.currentPlayer.getState() == 400) {
            try {
                this.currentPlayer.stop();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Makes the player of a WAV resource, played under its path; one that cannot be made is left
     * out.
     */
    public final void load(String soundName) {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream(soundName), "audio/x-wav");
            player.addPlayerListener(this);
            this.players.put(soundName, player);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the latest accepted request is kept, so a newer call overwrites an unplayed one.
     */
    public final void play(String soundName, byte priority) {
        // While a sound is playing, lower priorities and rapid repeats are dropped
        if (this.currentPlayer != null && this.currentPlayer.getState() == 400) {
            if (priority < this.pendingPriority) {
                return;
            }

            // Equal priority within 500 ms of the last start is treated as a repeat.
            if (priority == this.pendingPriority && Math.abs(System.currentTimeMillis() - this.lastPlayTime) < 500L) {
                return;
            }
        }

        this.pendingSound = soundName;
        this.pendingPriority = priority;
    }

    public final void playerUpdate(Player soundObj, String eventType, Object eventData) {
        // Compared by identity, which works because MMAPI passes its interned END_OF_MEDIA
        // constant.
        if (eventType == "endOfMedia") {
            try {
                if (soundObj != null) {
                    // Steps down STARTED to PREFETCHED (300) to REALIZED or UNREALIZED (200, 100)
                    // before closing, since each call only moves one state back.
                    if (soundObj.getState() == 400) {
                        soundObj.stop();
                    }

                    if (soundObj.getState() == 300) {
                        soundObj.deallocate();
                    }

                    if (soundObj.getState() == 200 || soundObj.getState() == 100) {
                        soundObj.close();
                    }
                }
            } catch (Exception ignored) {
            }

        }
    }

    public final void run() {
        while (this.state != 0) {
            // State 2 leaves the pending sound in place, so it plays once state returns to 1.
            if (this.state == 1 && this.pendingSound != null && this.pendingSound.length() > 0) {
                String queued = this.pendingSound;
                this.pendingSound = null;
                // Resetting the priority lets any later request replace the next one.
                this.pendingPriority = 0;
                String soundName = queued;
                SoundPlayer owner = this;
                if (this.enabled && owner.players.containsKey(soundName)
                        && Math.abs(System.currentTimeMillis() - owner.lastPlayTime) >= 500L) {
                    owner.lastPlayTime = System.currentTimeMillis();

                    try {
                        Player next = (Player)owner.players.get(soundName);
                        // 0 is Player.CLOSED: a player closed at its end of media is made anew.
                        if (next.getState() == 0) {
                            owner.load(soundName);
                            next = (Player)owner.players.get(soundName);
                        }

                        if (owner.currentPlayer != null && owner.currentPlayer.getState() == 400) {
                            // Restarting the same player is left to start(), which does nothing on
                            // a running player.
                            if (next != owner.currentPlayer) {
                                owner.currentPlayer.stop();
                            }

                            owner.currentPlayer = next;
                            owner.currentPlayer.start();
                        } else {
                            owner.currentPlayer = next;
                            owner.currentPlayer.start();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            try {
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
        }
    }

}
