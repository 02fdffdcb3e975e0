package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Result of CheckStartImageUpdate. Nothing in the app reads its fields yet, so it declares
 * none; Gson ignores the keys it does not know.
 */
public class StartImageBean implements Serializable {
}
