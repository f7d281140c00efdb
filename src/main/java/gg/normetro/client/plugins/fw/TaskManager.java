package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

// Runs a plugin's tasks in order; the first that acts ends the pass.
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask = "";

    public void add(Task task) {
        tasks.add(task);
    }

    public void run() {
        currentTask = "";
        for (Task task : tasks) {
            if (task.run()) {
                // A task class without @TaskDesc throws NullPointerException here, after the task
                // has already acted.
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
    }

    // The name of the task that acted on the latest pass, empty when none did.
    public String getCurrentTask() {
        return currentTask;
    }
}
