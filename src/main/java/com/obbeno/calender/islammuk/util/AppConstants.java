/*
 * Holds the prayer-name keys used by the alarm code and the logging tag, plus two lazily built
 * lists of CalculationMethod choices: calculation authorities and juristic schools. Each list is
 * built on first use and then shared. The getters mark the entry that matches the user's saved id,
 * and the name lookups turn a saved id back into display text.
 */
package com.obbeno.calender.islammuk.util;

import com.obbeno.calender.islammuk.models.CalculationMethod;
import com.obbeno.calender.islammuk.models.UserData;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {
    /**
     * These strings serve as map keys and are compared with equals when alarm messages are chosen,
     * so changing one changes which message matches.
     */
    public static final String ASAR = "Asar";
    public static final String FAJAR = "Fajar";
    public static final String DOHAR = "Dohar";
    public static final String MAGRIB = "Magrib";
    public static final String ISHA = "Isha";
    public static final String JUMMA = "Jumma";
    public static final String LOCATION_UNKNOWN = "Unknown";
    public static final String M_TAG = "ISLAMUK_TAG";
    public static final int APP_SERVICE_DURATION = 45;
    public static final int DELAY_AFTER_AZAN = 15;
    /**
     * Unlike the other constants this one isn't final, so its value can be changed at runtime.
     */
    public static double distanceToMakePhoneSilent = 50.0;

    private static List<CalculationMethod> calculationMethods,juristicMethod;

    /**
     * Builds the authority list only while it is null, so repeated calls reuse the same objects.
     * The ids aren't contiguous (6 is absent), so entries must be found by id, never by list
     * position.
     */
    private static void papulatemethods() {
        if (calculationMethods==null) {
            calculationMethods=new ArrayList<>();
            calculationMethods.add(new CalculationMethod(0,"Shia Ithna-Ansari",false));
            calculationMethods.add(new CalculationMethod(1,"University of Islamic Sciences, Karachi",false));
            calculationMethods.add(new CalculationMethod(2,"Islamic Society of North America",false));
            calculationMethods.add(new CalculationMethod(3,"Muslim World League",false));
            calculationMethods.add(new CalculationMethod(4,"Umm Al-Qura University, Makkah",false));
            calculationMethods.add(new CalculationMethod(5, "Egyptian General Authority of Survey", false));
            calculationMethods.add(new CalculationMethod(7,"Institute of Geophysics, University of Tehran",false));
            calculationMethods.add(new CalculationMethod(8,"Gulf Region",false));
            calculationMethods.add(new CalculationMethod(9,"Kuwait",false));
            calculationMethods.add(new CalculationMethod(10,"Qatar",false));
            calculationMethods.add(new CalculationMethod(11,"Majlis Ugama Islam Singapura, Singapore",false));
            calculationMethods.add(new CalculationMethod(12,"Union Organization islamic de France",false));
            calculationMethods.add(new CalculationMethod(13,"Diyanet İşleri Başkanlığı, Turkey",false));
            calculationMethods.add(new CalculationMethod(14,"Spiritual Administration of Muslims of Russia",false));
        }
    }

    /**
     * Checks exactly the entry whose id equals the user's setting and clears all others, so an
     * unknown id leaves none checked. The shared list itself is returned, so these flags are seen
     * by every holder of it.
     */
    public static List<CalculationMethod> getCalculationMethods(UserData user) {
        papulatemethods();
        int calcMethodId=user.getCalculationMethod();
        for (CalculationMethod calculationMethod: calculationMethods){
            if (calculationMethod.getMethodId()==calcMethodId)
                calculationMethod.setChecked(true);
            else
                calculationMethod.setChecked(false);
        }
        return calculationMethods;
    }

    /**
     * Linear search by id: 7 gives the Tehran entry, while 6 falls through to "Unspecified".
     */
    public static String getCalculationMethodName(int methodId) {
        papulatemethods();
        for (CalculationMethod method: calculationMethods) {
            if (method.getMethodId()==methodId)
                return method.getMethodName();
        }
        return "Unspecified";
    }

    /**
     * Built lazily in the same way as the authority list, with ids 0 and 1.
     */
    private static void papulateSchools() {
        if (juristicMethod==null) {
            juristicMethod=new ArrayList<>();
            juristicMethod.add(new CalculationMethod(0," Shafi (Standard)",false));
            juristicMethod.add(new CalculationMethod(1,"Hanafi",false));
        }
    }

    /**
     * Marks entries the same way as getCalculationMethods, but against the user's school id.
     */
    public static List<CalculationMethod> getJuristicMethods(UserData user) {
        papulateSchools();
        int schoolId=user.getSchool();
        for (CalculationMethod calculationMethod:juristicMethod){
            if (calculationMethod.getMethodId()==schoolId)
                calculationMethod.setChecked(true);
            else
                calculationMethod.setChecked(false);
        }
        return juristicMethod;
    }

    public static String getJuristicMethodName(int methodId) {
        papulateSchools();
        for (CalculationMethod method: juristicMethod) {
            if (method.getMethodId()==methodId)
                return method.getMethodName();
        }
        return "Unspecified";
    }
}
