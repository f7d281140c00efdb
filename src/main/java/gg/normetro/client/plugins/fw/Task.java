package gg.normetro.client.plugins.fw;

// One step of a plugin's task list, named by its @TaskDesc.
public abstract class Task {
    // Acts when the task's turn has come; true when it acted.
    public abstract boolean run();
}
