/*
 * Plays short WAV sounds on a worker thread that polls every 20 ms. load builds one Player per
 * resource path into a table. play only records a single pending sound and its priority; the run
 * loop takes that sound, throttles starts to one per 500 ms, and starts the sound's player.
 * setState pauses or ends that loop and stops a running player, and shutdown waits for the thread
 * to finish. playerUpdate closes a player when it reaches end of media, and run remakes it through
 * load before its next start.
 */
package start;

import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundPlayer implements Runnable, PlayerListener {
    private Thread thread;
    // 1 plays queued sounds, 2 pauses playback, 0 stops the worker thread
    private volatile byte state;
    /**
     * Maps each resource path to its Player; load adds the entry, and a later load of the same
     * path replaces it.
     */
    private Hashtable players = new Hashtable();
    /**
     * Time in ms of the last start, read by both play's repeat check and run's 500 ms throttle.
     */
    private long lastPlayTime = 0;
    private boolean enabled = true;
    /**
     * Single-slot request: a second play call before run takes the slot overwrites the first
     * sound.
     */
    private volatile String pendingSound = null;
    private byte pendingPriority = 0;
    private boolean ready = false;
    private Player currentPlayer;

    /**
     * The worker thread starts at once in the playing state, so sounds loaded afterwards can be
     * played as soon as play is called.
     */
    public SoundPlayer() {
        this.state = 1;
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void shutdown() {
        this.setState(0);

        try {
            // Blocks until run sees state 0, which takes at most one 20 ms sleep plus any start
            // already under way.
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
        // Only a running player needs stopping when pausing or shutting down.
        if ((this.state == 2 || this.state == 0) && this.currentPlayer != null && this.currentPlayer.getState() == Player.STARTED) {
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
            // Any exception here leaves no table entry, so run later skips that name through its
            // containsKey check.
            Player player = Manager.createPlayer(getClass().getResourceAsStream(soundName), "audio/x-wav");
            player.addPlayerListener(this);
            this.players.put(soundName, player);
        } catch (Exception ignored) {
        }
    }

    public final void play(String soundName, byte priority) {
        // While a sound is playing, lower priorities and rapid repeats are dropped
        if (this.currentPlayer != null && this.currentPlayer.getState() == Player.STARTED) {
            // run resets pendingPriority to 0 when it takes a sound, so this compares against a
            // request still waiting, not against the sound now heard: a priority 1 call while a
            // priority 2 sound waits is dropped.
            if (priority < this.pendingPriority) {
                return;
            }

            // An equal priority is also dropped when less than 500 ms have passed since the last
            // start, measured as an absolute difference.
            if (priority == this.pendingPriority && Math.abs(System.currentTimeMillis() - this.lastPlayTime) < 500L) {
                return;
            }
        }

        this.pendingSound = soundName;
        this.pendingPriority = priority;
    }

    public final void playerUpdate(Player soundObj, String eventType, Object eventData) {
        // Compared by identity, which works because MMAPI passes this interned constant.
        if (eventType == PlayerListener.END_OF_MEDIA) {
            try {
                if (soundObj != null) {
                    // Steps down STARTED to PREFETCHED to REALIZED or UNREALIZED before closing,
                    // since each call only moves one state back.
                    if (soundObj.getState() == Player.STARTED) {
                        soundObj.stop();
                    }

                    if (soundObj.getState() == Player.PREFETCHED) {
                        soundObj.deallocate();
                    }

                    if (soundObj.getState() == Player.REALIZED || soundObj.getState() == Player.UNREALIZED) {
                        soundObj.close();
                    }
                }
            } catch (Exception ignored) {
            }

        }
    }

    public final void run() {
        // In state 2 the loop keeps polling but takes nothing, so a pending sound waits until
        // state 1 returns.
        while (this.state != 0) {
            if (this.state == 1 && this.pendingSound != null && this.pendingSound.length() > 0) {
                // The slot is read and cleared before starting, so a play call made during the
                // start survives for the next pass.
                String soundName = this.pendingSound;
                this.pendingSound = null;
                this.pendingPriority = 0;
                // The cleared sound is lost if sound is disabled, its name was never loaded, or
                // the last start was under 500 ms ago; unlike play's check, this one applies to
                // every priority.
                if (this.enabled && this.players.containsKey(soundName)
                        && Math.abs(System.currentTimeMillis() - this.lastPlayTime) >= 500L) {
                    this.lastPlayTime = System.currentTimeMillis();

                    try {
                        Player next = (Player)this.players.get(soundName);
                        // A player closed at its end of media is made anew.
                        if (next.getState() == Player.CLOSED) {
                            this.load(soundName);
                            next = (Player)this.players.get(soundName);
                        }

                        // A different running player is stopped before the new one starts, so two
                        // sounds never play over each other through this path.
                        if (this.currentPlayer != null && this.currentPlayer.getState() == Player.STARTED) {
                            if (next != this.currentPlayer) {
                                this.currentPlayer.stop();
                            }

                            this.currentPlayer = next;
                            this.currentPlayer.start();
                        } else {
                            this.currentPlayer = next;
                            this.currentPlayer.start();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            try {
                // This 20 ms sleep sets the longest delay between a play call and its start, and
                // how quickly state 0 is noticed.
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
        }
    }

}
