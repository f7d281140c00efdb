package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

// A plugin that runs its task list once on each game tick.
public abstract class SquirePlugin extends Plugin {
    @Inject
    private Injector injector;

    private final TaskManager manager = new TaskManager();

    private boolean paintDisabled;

    private Instant started;

    protected abstract void onStart();

    protected abstract void onStop();

    // The task classes, in the order they get their turn.
    protected abstract Class<?>[] tasks();

    /**
     * Guice fills the injector field, even on an instance bound with toInstance, so startUp needs
     * that injector made first.
     */
    @Override
    public void startUp() {
        started = Instant.now();
        for (Class<?> type : tasks()) {
            // Tasks come from the injector, so their @Inject fields are filled; a class that is
            // not a Task throws ClassCastException.
            manager.add((Task) injector.getInstance(type));
        }
        onStart();
    }

    @Override
    public void shutDown() {
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        manager.run();
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }
}
