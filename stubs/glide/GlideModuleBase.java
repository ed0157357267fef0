// Stands for Glide's AppGlideModule.
package glide;

public abstract class GlideModuleBase {
}
