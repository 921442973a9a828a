/*
 * Static holders for display metrics that ScreenAdapter's restore methods write back.
 */
package app.common;

public class DensityBackup {

    /**
     * 保存变更过的信息.
     */
    public static float savedDensity;
    public static float savedScaledDensity;
    public static int savedDensityDpi;

}
