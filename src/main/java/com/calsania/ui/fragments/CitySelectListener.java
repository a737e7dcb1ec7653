/*
 * Applies a city picked in the popup that ProvinceSelectListener built. It records the city's zone
 * code as areaCode and as the "city" parameter, clears any district choice and the county field,
 * and sets enabled to true.
 */
package com.calsania.ui.fragments;

import com.calsania.log.Logger;
import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class CitySelectListener implements PickListener {
    CitySelectListener(ProvinceSelectListener owner) {
        this.owner = owner;
    }

    final ProvinceSelectListener owner;

    @Override
    public void onItemSelected(String item, int index) {
        owner.fragment.cityPopup.dismiss();
        // The index refers to the cities list that ProvinceSelectListener filled.
        owner.fragment.areaCode = owner.fragment.cities
                .get(index).getBuszonecode();
        owner.fragment.params.put(
                "city",
                owner.fragment.cities.get(index)
                        .getBuszonecode());
        Logger.log(
                "province",
                owner.fragment.cities.get(index)
                        .getBuszonecode(), Logger.INFO);

        // Any district chosen under the previous city is dropped, together with its text field.
        owner.fragment.params.remove("district");
        owner.fragment.query.id(R.id.edt_city).text(item);
        owner.fragment.query.id(R.id.edt_conty).text("");

        owner.fragment.enabled = true;
    }
}
