/*
 * Holds essence state that is shared as a singleton: a count parsed from dialog text and the
 * runecrafter's running flag. process makes one choice per call. With no item 7938 it finishes;
 * when the dialog sprite-text widget exists it parses that widget's text into count; otherwise it
 * interacts with the first 7938 item. getRemaining gives 108 minus a bonus earned from held items,
 * so callers can compare it with count. The static block must run initConstants before initStrings
 * and before assigning the final fields.
 */
package app.runecrafting.essence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class EssenceDialogHandler {

    private final SquireZeahRunecrafter runecrafter;

    @Getter
    @Setter
    private int count;

    private static final int maxEssence;
    /**
     * Here constants[0] is 1 and constants[1] is 0, the reverse of the task classes, so "cond ?
     * constants[0] : constants[1]" yields 1 when cond is true.
     */
    private static int[] constants;

    private static final int failValue;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private int parseCount(String text) {
        // Splits text on the regex encodedStrings[1] and keeps piece 0, then splits that on
        // encodedStrings[2] and parses piece 1 as an int.
        return Integer.parseInt(text.split(encodedStrings[constants[0]])[constants[1]].split(encodedStrings[constants[4]])[constants[0]]);
    }

    private static String[] encodedStrings;

    private static final int arraySize;

    static {
        initConstants();
        initStrings();
        // These resolve to failValue -5, arraySize 4 and maxEssence 108.
        failValue = constants[3];
        arraySize = constants[10];
        maxEssence = constants[5];
    }

    private static void initStrings() {
        // Slots 1, 0, 2 and 3 are filled, covering all four entries.
        encodedStrings = new String[constants[10]];
        encodedStrings[constants[1]] = decryptString("", "");
        encodedStrings[constants[0]] = xorDecode("", "");
        encodedStrings[constants[4]] = decryptDes("", "");
        encodedStrings[constants[9]] = decryptString("", "");
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Processes the dialogue state for essence collection.
     * If essence is exhausted, finishes collection.
     * If dialog is open, handles the dialog.
     * Otherwise, clicks the item.
     */
    public void process() {
        // isZero is true when item 7938 is absent, because contains maps to 1 when the item is
        // present.
        if (isZero(Inventory.contains(constants[2]) ? constants[0] : constants[1])) {
            finish();
        } else if (isNonZero(isDialogOpen() ? constants[0] : constants[1])) {
            handleDialog(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText());
        } else {
            interactWithItem();
        }
    }

    /** Interacts with the first essence item in the inventory. */
    private void interactWithItem() {
        Inventory.getFirst(constants[2]).interact(encodedStrings[constants[1]]);
    }

    private static String decryptString(String encrypted, String key) {
        try {
            javax.crypto.spec.SecretKeySpec secret = new javax.crypto.spec.SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public EssenceDialogHandler(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position starts at 0 and wraps modulo the key length.
        int keyIndex = constants[1];
        for (char c : encoded.toCharArray()) {
            output.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(output);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private int computeBonus() {
        // Starts at 0 and adds 4 for each of four checks: item 565, any item whose name contains
        // encodedStrings[3], item 26390 and item 26392. The total therefore ranges from 0 to 16;
        // holding 565 and 26390 gives 8.
        int bonus = constants[1];
        if (isNonZero(Inventory.contains(constants[6]) ? constants[0] : constants[1])) bonus += 4;
        if (isNonZero(Inventory.contains(i -> i.getName().contains(encodedStrings[constants[9]])) ? constants[0] : constants[1])) bonus += 4;
        if (isNonZero(Inventory.contains(constants[7]) ? constants[0] : constants[1])) bonus += 4;
        if (isNonZero(Inventory.contains(constants[8]) ? constants[0] : constants[1])) bonus += 4;
        return bonus;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            javax.crypto.spec.SecretKeySpec secret = new javax.crypto.spec.SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[11]), "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getRemaining() {
        // Ranges from 92 to 108; with a bonus of 8 it returns 100, so a caller that compares count
        // against it needs a count of at least 100.
        return maxEssence - computeBonus();
    }

    /**
     * Handles the dialog widget text.
     * Parses the essence count or fails.
     */
    public void handleDialog(String text) {
        // A missing text sets count to failValue, -5, which is below any remaining value.
        if (isNull(text)) {
            setCount(failValue);
            return;
        }
        try {
            setCount(parseCount(text));
            // constants[0] != 0 is true, so a successful parse marks the runecrafter as running.
            runecrafter.setRunning(constants[0] != 0);
        } catch (NumberFormatException ignored) {
            setCount(failValue);
        }
    }

    /**
     * Checks if the dialog is currently open.
     * @return true if dialog widget exists, false otherwise
     */
    private boolean isDialogOpen() {
        // True exactly when the dialog sprite-text widget exists.
        return (isNotNull(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT)) ? constants[0] : constants[1]) != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Finalizes the essence collection: flags the runecrafter and resets the count to zero.
     */
    private void finish() {
        // This sets running to true and count to constants[1], which is 0.
        runecrafter.setRunning(constants[0] != 0);
        setCount(constants[1]);
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 7938;
        constants[3] = -5;
        constants[4] = 2;
        constants[5] = 108;
        constants[6] = 565;
        constants[7] = 26390;
        constants[8] = 26392;
        constants[9] = 3;
        constants[10] = 4;
        constants[11] = 8;
    }

}
