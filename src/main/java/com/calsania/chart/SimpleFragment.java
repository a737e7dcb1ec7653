/*
 * Gives chart fragments a shared builder that wraps the first series of yValues in one labelled
 * data set. Each type from 0 to 4 selects a label and sets the same two style values.
 */
package com.calsania.chart;

import android.support.v4.app.Fragment;

import com.github.mikephil.charting.a.j;
import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.a.n;

import java.util.ArrayList;

public abstract class SimpleFragment extends Fragment
{
    protected m buildLineData(ArrayList<ArrayList<l>> yValues, int type)
    {
        ArrayList<n> dataSets = new ArrayList<n>();
        n set1 = null;
        // Only yValues.get(0) is read, which matches readChartData placing the single series
        // first. A type outside 0 to 4 adds no set, so dataSets.get(0) on the return line throws.
        switch (type) {
        case 0:
            set1 = new n(yValues.get(0), "二氧化碳");
            set1.b(4f);
            set1.a(4f);
            dataSets.add(set1);
            break;
        case 1:
            set1 = new n(yValues.get(0), "voc1");
            set1.b(4f);
            set1.a(4f);
            dataSets.add(set1);
            break;
        case 2:
            set1 = new n(yValues.get(0), "voc2");
            set1.b(4f);
            set1.a(4f);
            dataSets.add(set1);
            break;
        case 3:
            set1 = new n(yValues.get(0), "温度");
            set1.b(4f);
            set1.a(4f);
            dataSets.add(set1);
            break;
        case 4:
            set1 = new n(yValues.get(0), "湿度");
            set1.b(4f);
            set1.a(4f);
            dataSets.add(set1);
            break;
        }

        // create a data object with the datasets
        return new m(j.a(0, dataSets.get(0).g()), dataSets);
    }
}
