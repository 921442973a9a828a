package app.kyc.backinfo;

public class CityPickerCallback extends e.p.a.a_2 {

    public final CityPickerHelper picker;
    public final RegionSelectCallback callback;

    public CityPickerCallback(CityPickerHelper picker, RegionSelectCallback callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(e.p.b.h_2 province, e.p.b.b_2 city, e.p.b.f_2 district) {
        // The district argument is not forwarded. Nothing happens when no callback is set.
        if (callback != null)
            callback.onRegionSelected(province.c(), province.b(), city.c(), city.b());
    }
}
