package net.runelite.api.coords;

// Stand-in of the game client API: a tile of the world.
public record WorldPoint(int x, int y, int plane) {
    // Tiles between two points, diagonal steps counting one; none lie between planes.
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) return Integer.MAX_VALUE;
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }
}
