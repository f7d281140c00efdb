package app.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Essence Blocks")
public class EssenceMiningTask extends Task {
   private final SquireZeahRunecrafter runecrafter;
   private final EssenceDialogHandler session;
   private static final WorldPoint entryPoint = new WorldPoint(1761, 3852, 0);
   private static final WorldPoint fallbackPoint = new WorldPoint(1761, 3875, 0);
   private static final int IDLE_ANIMATION = -1;
   private static final int MAX_DIST_PLAYER = 10;
   private static final WorldArea craftingArea = new WorldArea(1710, 3821, 18, 17, 0);
   private static final WorldArea mineArea = new WorldArea(1708, 3871, 55, 17, 0);

   /**
    * Returns true only when a mining or walking step was issued. It returns false, letting other
    * tasks act, when the runecrafter is stopped, the inventory is full, or the player holds item
    * 7938 or 13446 inside craftingArea.
    */
   public boolean run() {
      if (!this.shouldSkipMining()) {
         this.mineOrWalk();
         return true;
      } else {
         return false;
      }
   }

   private void mineOrWalk() {
      TileObject block = this.findNearestBlock();
      if (isNotNull(block)) {
         this.mineBlock(block);
      } else {
         this.walkToMiningSpot();
      }

   }

   private TileObject findNearestBlock() {
      TileObject nearest = TileObjects.getNearest((t) -> {
         // Only objects with id 8975 count, and only within 10 tiles of the player. A farther or
         // unreachable one yields null, which sends the player walking instead.
         return intsEqual(t.getActualId(), 8975) && isWithin(t.distanceTo(Players.getLocal().getWorldLocation()), MAX_DIST_PLAYER);
      });
      return isInteractable(nearest) ? nearest : null;
   }

   private boolean shouldSkipMining() {
      return isRunecrafterIdle() || hasEssenceInCraftingArea() || isInventoryFull() || isInventoryFullAtCap();
   }

   private boolean isRunecrafterIdle() {
      return !runecrafter.isRunning();
   }

   private boolean hasEssenceInCraftingArea() {
      return craftingArea.contains(Players.getLocal()) && (Inventory.contains(7938) || Inventory.contains(13446));
   }

   private boolean isInventoryFull() {
      return Inventory.isFull();
   }

   private boolean isInventoryFullAtCap() {
      return intsEqual(session.getCount(), session.getRemaining()) && Inventory.isFull();
   }

   private void mineBlock(TileObject block) {
      // Interacting only at animation -1 avoids re-issuing the action while the player is still
      // busy.
      if (intsEqual(Players.getLocal().getAnimation(), IDLE_ANIMATION)) {
         block.interact(actionNames[0]);
      }

   }

   private void walkToMiningSpot() {
      // Inside mineArea but more than 20 tiles from entryPoint, object 34741 is used instead of
      // walking. If that object isn't found, the player walks to fallbackPoint.
      if (isFarFromEntry() && mineArea.contains(Players.getLocal())) {
         this.interactNearestBlock();
      } else {
         Movement.walkTo(entryPoint);
      }

   }

   private boolean isFarFromEntry() {
      return isGreater(entryPoint.distanceTo(Players.getLocal().getWorldLocation()), 20);
   }

   private void interactNearestBlock() {
      TileObject nearest = TileObjects.getNearest(34741);
      if (isNotNull(nearest)) {
         nearest.interact(actionNames[1]);
      } else {
         Movement.walkTo(fallbackPoint);
      }

   }

   static {
      // actionNames must be filled before any instance runs, since mineBlock and
      // interactNearestBlock index it directly.
      initActionNames();
   }

   @Inject
   public EssenceMiningTask(final EssenceDialogHandler session, final SquireZeahRunecrafter runecrafter) {
      this.session = session;
      this.runecrafter = runecrafter;
   }

   private static boolean isInteractable(TileObject o) {
      return o != null && Reachable.isInteractable(o);
   }

   /**
    * The check is inclusive, so a distance of exactly 10 still passes.
    */
   private static boolean isWithin(int i, int i1) {
      return i <= i1;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   private static boolean intsEqual(int i, int i1) {
      return i == i1;
   }

   private static boolean isGreater(int i, int i1) {
      return i > i1;
   }

   // Decodes a Base64 string encrypted with DES, keyed by the first 8 bytes of the key's MD5 digest.
   private static String decrypt(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         // Plain "DES" leaves the mode and padding to the provider's defaults.
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String[] actionNames;

   private static void initActionNames() {
      actionNames = new String[2];
      actionNames[0] = decrypt("bMGNWZFncPU=", "VJMCj");
      actionNames[1] = decrypt("jdpc9CLrQIA=", "mZGft");
   }
}
