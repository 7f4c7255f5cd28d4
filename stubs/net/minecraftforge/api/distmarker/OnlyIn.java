// Stand-in for Forge's marker of side-only code.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
