package midevio.skatric;

/**
 * Where the client found the picked item: the inventory slot of the shulker box, and the slot
 * inside that box.
 */
public record ShulkerSearchResult(int shulkerSlot, int itemSlot) {
}
