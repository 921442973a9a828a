package app.model;

/**
 * A named entry with two numbers, used for the home category grid (name, icon, category index)
 * and for the bottom tabs (name, selected icon, unselected icon).
 */
public class ShopItemSummary {

    public String name;
    /** Category grid: icon resource. Bottom tab: icon when selected. */
    public int amount;
    /** Category grid: index into the shop's category names. Bottom tab: icon when not selected. */
    public int quantity;

    /** An empty entry (no name). */
    public ShopItemSummary() {
    }

    public ShopItemSummary(String name, int amount, int quantity) {
        this.name = name;
        this.amount = amount;
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int getQuantity() {
        return quantity;
    }
}
