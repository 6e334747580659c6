/*
 * Key names for the origin and destination city preferences; BusHome reads the two name keys, and
 * BusList reads those plus the two code keys.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

public class BusSession
{
    public static String FROM_CITYLOCATIONAME = "from_citylocationname";
    public static String FROM_CITYNAME = "from_cityname";
    public static String FROM_CITYDESTINATIONCODE = "from_citydestinationcode";
    public static String TO_CITYLOCATIONAME = "to_citylocationname";
    public static String TO_CITYNAME = "to_cityname";
    public static String TO_CITYDESTINATIONCODE = "to_citydestinationcode";


    String cityLocationName;
    String cityName;
    String cityDestinationCode;


}
