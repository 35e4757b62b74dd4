// Stand-in for the server's API: the server's clock, which runs tasks on the ticks they are due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** A task, the tick it runs next and its period; a period of 0 runs it once. */
    static final class Task {
        final Runnable runnable;
        final long period;
        long next;
        boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(Plugin plugin, Runnable task) {
        schedule(task, 0, 0);
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    Task schedule(Runnable runnable, long delay, long period) {
        // A delay of 0 still waits for the next tick.
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Runs the tasks due now; one that throws is reported and the server goes on. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next > currentTick) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task threw " + e);
                e.printStackTrace();
            }
            task.next += task.period;
            task.cancelled |= task.period == 0;
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
