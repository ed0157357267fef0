// Stands for Play services' API result (renamed a3.j_2): anything that carries a Status.
package a3;

import com.google.android.gms.common.api.Status;

public interface j_2 {
    Status c();
}
