package gg.normetro.runecrafting.overlay;

import app.runecrafting.essence.EssenceDialogHandler;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class RunecrafterInfoBox extends OverlayPanel {
    private final TaskManager taskManager;
    private final SquireZeahRunecrafter plugin;
    private final EssenceDialogHandler runecraftState;


    private static String[] strings;
    private static int[] numbers;

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin.isPaintDisabled()) return null;
        panelComponent.setBorder(new Rectangle(numbers[0], numbers[0], numbers[0], numbers[0]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[numbers[1]])
                .build());

        
        panelComponent.setPreferredSize(new Dimension(numbers[2] + numbers[3], numbers[1]));

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[numbers[4]])
                .right(Time.format(Duration.between(plugin.getStarted(), Instant.now())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[numbers[5]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[numbers[6]])
                .right(plugin.getRuneCount() + "" +
                        getHourlyRate(plugin.getRuneCount()) + "")
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[numbers[7]])
                .right(String.format(strings[numbers[8]], plugin.getTotalValue()) + "" +
                        String.format(strings[numbers[9]], getHourlyRate(plugin.getTotalValue())) + "")
                .build());
        return super.render(graphics);
    }

    public long getHourlyRate(int amount)
    {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        return !duration.isZero()
                ? (int) ((double) amount * Duration.ofHours(1).toMillis() / duration.toMillis())
                : 0;
    }



    @Inject
    public RunecrafterInfoBox(SquireZeahRunecrafter plugin, EssenceDialogHandler runecraftState) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.runecraftState = runecraftState;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }




    // Decodes a Base64 string encrypted with DES, the key being a digest of the second argument
    private static String decryptDes(String encryptedString, String plainString) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(plainString.getBytes(StandardCharsets.UTF_8)), numbers[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string encrypted with a block cipher keyed by a digest of the second argument
    private static String decryptCipher(String encryptedString, String rawString) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(rawString.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes Base64, then XORs each character with the repeating key
    private static String xorDecode(String encryptedString, String rawString) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] array = rawString.toCharArray();
        int position = numbers[1];
        for (char charEncrypted : encryptedString.toCharArray()) {
            output.append((char) (charEncrypted ^ array[position % array.length]));
            position++;
        }
        return String.valueOf(output);
    }

    static {
        initNumbers();
        initStrings();
    }



    private static void initNumbers() {
        numbers = new int[12];
        numbers[0] = 10;
        numbers[1] = 0;
        numbers[2] = 193;
        numbers[3] = 20;
        numbers[4] = 1;
        numbers[5] = 2;
        numbers[6] = 3;
        numbers[7] = 4;
        numbers[8] = 5;
        numbers[9] = 184 ^ 190;
        numbers[10] = 7;
        numbers[11] = 8;
    }

    private static void initStrings() {
        strings = new String[numbers[10]];
        strings[numbers[1]] = xorDecode("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = xorDecode("", "");
        strings[numbers[6]] = xorDecode("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[8]] = decryptCipher("", "");
        strings[numbers[9]] = xorDecode("", "");
   }

}
