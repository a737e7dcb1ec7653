/*
 * Applies a province picked from the province popup and prepares the city choice. It records the
 * province's zone code in params, clears the city and district parameters and their text fields,
 * and sets enabled to false until a city is picked. It then builds a city popup from
 * cityRepository.findByParent with CitySelectListener attached. The popup is created here but not
 * shown.
 */
package com.calsania.ui.fragments;

import com.calsania.log.Logger;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.CityMenuAdapter;
import com.calsania.ui.activities.R;

class ProvinceSelectListener implements PickListener {
    ProvinceSelectListener(PhoneVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    final PhoneVerificationCodeFragment fragment;

    @Override
    public void onItemSelected(String item, int index) {
        fragment.provincePopup.dismiss();
        fragment.params.put("province",
                fragment.provinces.get(index).getBuszonecode());
        Logger.log("province",
                fragment.provinces.get(index).getBuszonecode(), Logger.INFO);

        // Removing these ensures params holds no city or district from an earlier province.
        fragment.params.remove("city");
        fragment.params.remove("district");
        fragment.query.id(R.id.edt_province).text(item);
        fragment.query.id(R.id.edt_city).text("");
        fragment.query.id(R.id.edt_conty).text("");

        fragment.enabled = false;

        // The cities of the province are stored here, and CitySelectListener indexes into
        // that list.
        fragment.cities = fragment.cityRepository
                .findByParent(fragment.provinces
                        .get(index).getBuszonecode());
        DropdownPicker factory =
                new CityMenuAdapter(
                        fragment.cities);
        // The title comes from the titlecity string resource, and the size from the fragment's
        // screen width and height.
        fragment.cityPopup = factory
                .createPopup(fragment.getActivity(),
                        fragment
                                .getResources()
                                .getString(
                                        R.string.titlecity),
                        fragment.screenWidth,
                        fragment.screenHeight);
        factory.setListener(new CitySelectListener(this));
    }
}
