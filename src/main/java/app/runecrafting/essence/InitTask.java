/*
 * Calls the dialog handler's process once per run, only while its count is -1; otherwise it does
 * nothing and returns false.
 */
package app.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Initialization")
public class InitTask extends Task {
    private final EssenceDialogHandler state;
    private static int[] constants;

    private static boolean intsDiffer(final int n, final int n2) {
        return n != n2;
    }

    @Inject
    public InitTask(final EssenceDialogHandler state) {
        this.state = state;
    }

    public boolean run() {
        // constants[0] is -1, so any other count skips processing and returns constants[1], which
        // works out to 0, meaning false.
        if (intsDiffer(state.getCount(), constants[0])) {
            return constants[1] != 0;
        }
        state.process();
        // constants[2] is 1, so a processing step returns true.
        return constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = -" ".length();
        constants[1] = ((0x23 ^ 0x17) & ~(0x3E ^ 0xA) ^ (0x87 ^ 0x8A)) & (0x57 ^ 0x66 ^ (0x40 ^ 0x7C)
                ^ -" ".length());
        constants[2] = " ".length();
    }

    static {
        initConstants();
    }
}
