/*
 * Activates an inventory item only when three conditions hold: the inventory is not full, it holds
 * no item 26392, and it does hold item 26390. run then interacts with the first 26390 item using
 * the option text in encodedStrings[0] and returns true; otherwise it returns false without
 * acting. The static block must fill constants before building encodedStrings, because initStrings
 * and decryptBlowfish both index constants.
 */
package app.runecrafting.essence;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class ActivateBloodEssenceTask extends Task {

    private static int[] constants;

    private static String[] encodedStrings;

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[4] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[4], secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this returns null, so encodedStrings[0] would hold null.
            return null;
        }
    }

    @Override
    public boolean run() {
        // Each guard maps the boolean to constants[1] (1) or constants[0] (0) and returns false as
        // soon as one fails.
        if (isNonZero(Inventory.isFull() ? constants[1] : constants[0])) return constants[0] != 0;

        if (isNonZero(Inventory.contains(constants[2]) ? constants[1] : constants[0])) return constants[0] != 0;

        if (isZero(Inventory.contains(constants[3]) ? constants[1] : constants[0])) return constants[0] != 0;

        Inventory.getFirst(constants[3]).interact(encodedStrings[constants[0]]);

        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 26392;
        constants[3] = 26390;
        constants[4] = 2;
    }

    private static void initStrings() {
        // Length constants[1] is 1, so only slot 0 exists.
        encodedStrings = new String[constants[1]];
        encodedStrings[constants[0]] = decryptBlowfish("", "");
    }

    static {
        initConstants();
        initStrings();
    }

}
