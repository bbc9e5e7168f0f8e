package io.lorravan.contract.common.base.mysnackbar;

/**
 * The look of a {@link TSnackbar}: its background colour.
 */
public enum SnackbarType {
    SUCCESS(0xFF2EBD85),
    WARNING(0xFFF0B90B),
    ERROR(0xFFEE3E57);

    private final int color;

    SnackbarType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
