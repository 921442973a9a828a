/*
 * Builds a lookup table from LangType constants to small integers. The table is filled once, when
 * the class is initialized. It is indexed by each constant's ordinal and holds the case number
 * assigned to that constant, from 1 to 78, in the order the statements below run. Code that
 * switches on a LangType can read the entry at lang.ordinal() and branch on that number. Any
 * constant not assigned below keeps the default int value 0, which matches none of the numbered
 * cases.
 */
package captcha.ui.listeners;

import com.netease.nis.captcha.CaptchaConfiguration;

// Maps each language type to its case index for switch statements
public class LangTypeSwitchMap {
    /**
     * The array is sized from values().length, so every ordinal of the enum in use is a valid
     * index and no assignment below can go out of bounds. Entries start at 0 until the static
     * block writes them. The array is public and not read-only, so a write from elsewhere would
     * change which case a later lookup selects.
     */
    public static final int[] $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType = new int[CaptchaConfiguration.LangType.values().length];

    static {
        // Each assignment sits in its own try. A NoSuchFieldError for one missing constant then
        // leaves only that slot at 0, and the remaining assignments still run. Example: the slot
        // at LANG_AM's ordinal receives 1, so a lookup for LANG_AM yields case 1.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_AM.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        // Case numbers rise by one per statement. They follow the statement order, not the
        // ordinals, so LANG_AR gets 2 whatever position it has inside the enum.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_AR.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_AS.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_AZ.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_BE.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
        // Slots are addressed by ordinal. Reordering the constants inside LangType changes which
        // array index is written here, but LANG_BG still maps to 6.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_BG.ordinal()] = 6; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_BN.ordinal()] = 7; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_BO.ordinal()] = 8; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_BS.ordinal()] = 9; } catch (NoSuchFieldError ignored) { }
        // If LANG_CA could not be resolved, only its slot would stay 0. The catch covers this one
        // statement, so LANG_CS on the next line would still receive 11.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_CA.ordinal()] = 10; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_CS.ordinal()] = 11; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_DA.ordinal()] = 12; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_DE.ordinal()] = 13; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_EL.ordinal()] = 14; } catch (NoSuchFieldError ignored) { }
        // LANG_EN and LANG_EN_US are distinct constants with distinct numbers, 15 and 16. A switch
        // that handles only case 15 finds no match for LANG_EN_US.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_EN.ordinal()] = 15; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_EN_US.ordinal()] = 16; } catch (NoSuchFieldError ignored) { }
        // The same split applies to LANG_ES (17) and LANG_ES_LA (18). Each variant needs its own
        // case, or the two cases must share a branch.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ES.ordinal()] = 17; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ES_LA.ordinal()] = 18; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ET.ordinal()] = 19; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_EU.ordinal()] = 20; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_FA.ordinal()] = 21; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_FI.ordinal()] = 22; } catch (NoSuchFieldError ignored) { }
        // Trace: a lookup for LANG_FR reads the slot at LANG_FR.ordinal() and finds 23. A switch
        // over that value then takes its case 23 branch.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_FR.ordinal()] = 23; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_GL.ordinal()] = 24; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_GU.ordinal()] = 25; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_HI.ordinal()] = 26; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_HR.ordinal()] = 27; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_HU.ordinal()] = 28; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ID.ordinal()] = 29; } catch (NoSuchFieldError ignored) { }
        // The numbering is not alphabetical by name. LANG_IT gets 30 here, and LANG_HE on the next
        // line gets 31, after it rather than before.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_IT.ordinal()] = 30; } catch (NoSuchFieldError ignored) { }
        // A search for LANG_HE between LANG_HR and LANG_HU will not find it. Look it up by name in
        // this block, not by its alphabetical position.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_HE.ordinal()] = 31; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_JA.ordinal()] = 32; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_JV.ordinal()] = 33; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_KA.ordinal()] = 34; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_KK.ordinal()] = 35; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_KM.ordinal()] = 36; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_KN.ordinal()] = 37; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_KO.ordinal()] = 38; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_LO.ordinal()] = 39; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_LT.ordinal()] = 40; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_LV.ordinal()] = 41; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MAI.ordinal()] = 42; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MI.ordinal()] = 43; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MK.ordinal()] = 44; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ML.ordinal()] = 45; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MN.ordinal()] = 46; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MR.ordinal()] = 47; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MS.ordinal()] = 48; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_MY.ordinal()] = 49; } catch (NoSuchFieldError ignored) { }
        // Another pair out of name order: LANG_NO takes 50, and LANG_NE on the next line takes 51.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_NO.ordinal()] = 50; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_NE.ordinal()] = 51; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_NL.ordinal()] = 52; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_OR.ordinal()] = 53; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_PA.ordinal()] = 54; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_PL.ordinal()] = 55; } catch (NoSuchFieldError ignored) { }
        // LANG_PT (56) and LANG_PT_BR (57) are separate entries. A lookup for one never yields the
        // other's number.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_PT.ordinal()] = 56; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_PT_BR.ordinal()] = 57; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_RO.ordinal()] = 58; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_RU.ordinal()] = 59; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SI.ordinal()] = 60; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SK.ordinal()] = 61; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SL.ordinal()] = 62; } catch (NoSuchFieldError ignored) { }
        // By this statement, at most 63 slots hold nonzero values. The slot of any constant not
        // named in this block is still 0.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SR.ordinal()] = 63; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SV.ordinal()] = 64; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_SW.ordinal()] = 65; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_TA.ordinal()] = 66; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_TE.ordinal()] = 67; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_TH.ordinal()] = 68; } catch (NoSuchFieldError ignored) { }
        // LANG_FIL gets 69, between LANG_TH at 68 and LANG_TR at 70. Its number comes from this
        // position, not from its name.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_FIL.ordinal()] = 69; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_TR.ordinal()] = 70; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_UG.ordinal()] = 71; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_UK.ordinal()] = 72; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_UR.ordinal()] = 73; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_UZ.ordinal()] = 74; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_VI.ordinal()] = 75; } catch (NoSuchFieldError ignored) { }
        // LANG_ZH_CN, LANG_ZH_HK and LANG_ZH_TW get 76, 77 and 78. A switch must list each of them
        // to tell them apart.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ZH_CN.ordinal()] = 76; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ZH_HK.ordinal()] = 77; } catch (NoSuchFieldError ignored) { }
        // 78 is the highest number written. After the block, each constant named here holds a
        // distinct value from 1 to 78, unless resolving it threw. Every other slot holds 0.
        try { $SwitchMap$com$netease$nis$captcha$CaptchaConfiguration$LangType[CaptchaConfiguration.LangType.LANG_ZH_TW.ordinal()] = 78; } catch (NoSuchFieldError ignored) { }
    }
}
