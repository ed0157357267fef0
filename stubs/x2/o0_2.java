// Stands for the newer service-bound Cast client (renamed x2.o0_2); only compiled, nothing creates one.
package x2;

public abstract class o0_2 extends com.google.android.gms.common.internal.BaseGmsClient {
}
