/*
 * Turns a recording's blood-pressure readings (the BloodEntity list inside ABPUpdInfo) into report
 * figures. The getAllList and getListTime overloads select readings for the whole day (0), day
 * hours 7 to 22 (1) or night hours 23 to 6 (2). They drop either readings whose disused flag is
 * non-zero or readings whose start time is in a hidden list, and return lists whose indexes line
 * up. getListReportBean passes those lists through getPressBean, which uses the integer statistics
 * helpers to build one ReportBean per measure. getReportBean2 combines day and night averages, a
 * morning window, threshold counts and the ParseUtil AASI value into one ReportBean2. Every method
 * is static and no state is shared between calls.
 */
package com.cysaria.abp.utils;

import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;
import com.cysaria.ksoap.client.abp.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算各种报告数值的工具类
 */
public class CalculateUtils {
    //根据传入的集合计算该集合所有值的和
    private static int getSum(List<Integer> list) {
        // The sum is kept as an int, and an empty list gives 0.
        int sum = 0;
        for (Integer num : list) {
            sum += num;
        }

        return sum;
    }

    //根据传入的集合计算该集合平均值
    public static int getAverage(List<Integer> list) {
        // Integer division truncates, so [118, 121] gives 239 / 2 = 119. An empty list returns 0
        // instead of dividing by zero.
        return list.size() < 1 ? 0 : getSum(list) / list.size();
    }

    //根据传入的集合计算集合中的最大值
    public static int getMax(List<Integer> list) {
        // An empty list returns 0, so getPressBean shows 0 as the maximum for a period with no
        // readings.
        int max = 0;
        if (list.size() >= 1) {
            max = list.get(0);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) > max)
                    max = list.get(i);
            }
        }
        return max;
    }

    //根据传入的集合计算集合中的最小值
    public static int getMin(List<Integer> list) {
        // Seeding from the first element is what makes this work: a seed of 0 would never be
        // beaten by positive readings. An empty list still returns 0.
        int min = 0;
        if (list.size() >= 1) {
            min = list.get(0);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) < min)
                    min = list.get(i);
            }
        }

        return min;
    }

    //根据传入的集合计算集合的标准差
    public static double getStandardDeviation(List<Integer> list) {
        double sD = 0;
        // An empty list leaves the result at 0.
        if (list.size() < 1) {
        } else {
            double sum = 0;
            for (Integer num : list) {
                // The deviation is measured from the truncated integer average, and the result is
                // divided by n - 1 (the sample form). For example, [118, 122] gives average 120,
                // squares 4 + 4 = 8, and sqrt(8 / 1) ≈ 2.83. A single reading gives 0.
                sum += (num - getAverage(list)) * (num - getAverage(list));
            }
            double variance = list.size() < 2 ? 0 : sum / (list.size() - 1);
            sD = Math.sqrt(variance);
        }
        return sD;
    }

    //计算变异系数
    public static double getVariationNumber(List<Integer> list) {
        // This is the standard deviation as a percentage of the truncated average, so [118, 122]
        // gives 2.83 * 100 / 120 ≈ 2.36. If a non-empty list averages 0, the double is divided by
        // int 0 and the result is NaN or infinity, not an exception.
        return list.size() < 1 ? 0 : getStandardDeviation(list) * 100 / getAverage(list);
    }

    //计算动脉僵硬度指数(AASI)
    public static double getAASI(ABPUpdInfo mAbpUpdInfo) {
        // A null recording, or any exception from ParseUtil or from parsing its string, leaves the
        // result at 0.0.
        double AASI = 0.0;
        if (mAbpUpdInfo != null) {
            List<BloodEntity> dataList = mAbpUpdInfo.getDataList();

            List<Integer> listMaxpress = new ArrayList<>();
            List<Integer> listMinpress = new ArrayList<>();

            // Only readings with disused equal to 0 are taken. Systolic and diastolic are added
            // together, so both arrays keep the same length and pairing.
            for (int i = 0; i < dataList.size(); i++) {
                Integer disused = dataList.get(i).getDisused();
                if (disused == 0) {
                    listMaxpress.add(dataList.get(i).getMaxPress());
                    listMinpress.add(dataList.get(i).getMinPress());
                }
            }
            Integer[] maxpress = listMaxpress.toArray(new Integer[listMaxpress.size()]);
            Integer[] minpress = listMinpress.toArray(new Integer[listMinpress.size()]);
            try {
                // ParseUtil.getAASI takes the paired systolic and diastolic arrays and returns the
                // index as text, which is parsed to a double here.
                String aasi = ParseUtil.getAASI(maxpress, minpress);
                AASI = Double.parseDouble(aasi);
            } catch (Exception e) {

            }
        }

        return AASI;
    }

    //获取全天或日间或夜间的 收缩压/舒张压/平均压/脉搏数 集合
    public static List<List<Integer>> getAllList(int whichTime, ABPUpdInfo mAbpUpdInfo) {
        // A null recording returns null. Callers that then call size() or get() on the result need
        // a non-null argument.
        List<List<Integer>> list = null;
        if (mAbpUpdInfo == null) {
            return list;
        }
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        list = new ArrayList<>();
        List<Integer> listMaxPress = new ArrayList<>();
        List<Integer> listMinPress = new ArrayList<>();
        List<Integer> listAveragePress = new ArrayList<>();
        List<Integer> listpulse = new ArrayList<>();
        // Any whichTime other than 0, 1 or 2 matches no case and yields four empty lists.
        switch (whichTime) {
            case 0://全天
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        listMaxPress.add(bloodEntity.getMaxPress());
                        listMinPress.add(bloodEntity.getMinPress());
                        listAveragePress.add(bloodEntity.getArtery());
                        listpulse.add(bloodEntity.getPulseRate());
                    }
                }
                break;
            case 1://日间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        // Day covers start hours 7 through 22, so a reading at 22:59 is daytime
                        // and one at 23:00 is night.
                        if (timeInt >= 7 && timeInt < 23) {
                            listMaxPress.add(bloodEntity.getMaxPress());
                            listMinPress.add(bloodEntity.getMinPress());
                            listAveragePress.add(bloodEntity.getArtery());
                            listpulse.add(bloodEntity.getPulseRate());
                        }
                    }
                }
                break;
            case 2://夜间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        // Night wraps past midnight: it is hour 23 or hours 0 through 6, exactly
                        // the hours the day range leaves out.
                        if (timeInt >= 23 || timeInt < 7) {
                            listMaxPress.add(bloodEntity.getMaxPress());
                            listMinPress.add(bloodEntity.getMinPress());
                            listAveragePress.add(bloodEntity.getArtery());
                            listpulse.add(bloodEntity.getPulseRate());
                        }
                    }
                }
                break;
        }
        // The order is fixed: index 0 systolic, 1 diastolic, 2 mean arterial, 3 pulse.
        // getPressBean and getReportBean2 pick lists by these indexes.
        list.add(listMaxPress);
        list.add(listMinPress);
        list.add(listAveragePress);
        list.add(listpulse);
        return list;
    }

    //获取全天或日间或夜间的 收缩压/舒张压/平均压/脉搏数 集合
    public static List<List<Integer>> getAllList(int whichTime, List<String> listHiddenItem, ABPUpdInfo mAbpUpdInfo) {
        List<List<Integer>> list = null;
        if (mAbpUpdInfo == null) {
            return list;
        }
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        list = new ArrayList<>();
        List<Integer> listMaxPress = new ArrayList<>();
        List<Integer> listMinPress = new ArrayList<>();
        List<Integer> listAveragePress = new ArrayList<>();
        List<Integer> listpulse = new ArrayList<>();
        switch (whichTime) {
            case 0://全天
                for (BloodEntity bloodEntity : dataList) {
                    // The disused flag is not checked here. A reading is dropped only when its
                    // start time is in listHiddenItem, so readings that share a start time are
                    // kept or dropped together.
                    if (!listHiddenItem.contains(bloodEntity.getStartTime())) {
                        listMaxPress.add(bloodEntity.getMaxPress());
                        listMinPress.add(bloodEntity.getMinPress());
                        listAveragePress.add(bloodEntity.getArtery());
                        listpulse.add(bloodEntity.getPulseRate());
                    }
                }
                break;
            case 1://日间
                for (BloodEntity bloodEntity : dataList) {
                    // The hour is parsed for every reading before the hidden-list check.
                    int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                    if (timeInt >= 7 && timeInt < 23) {
                        if (!listHiddenItem.contains(bloodEntity.getStartTime())) {
                            listMaxPress.add(bloodEntity.getMaxPress());
                            listMinPress.add(bloodEntity.getMinPress());
                            listAveragePress.add(bloodEntity.getArtery());
                            listpulse.add(bloodEntity.getPulseRate());
                        }
                    }
                }
                break;
            case 2://夜间
                for (BloodEntity bloodEntity : dataList) {
                    int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                    if (timeInt >= 23 || timeInt < 7) {
                        if (!listHiddenItem.contains(bloodEntity.getStartTime())) {
                            listMaxPress.add(bloodEntity.getMaxPress());
                            listMinPress.add(bloodEntity.getMinPress());
                            listAveragePress.add(bloodEntity.getArtery());
                            listpulse.add(bloodEntity.getPulseRate());
                        }
                    }
                }
                break;
        }
        list.add(listMaxPress);
        list.add(listMinPress);
        list.add(listAveragePress);
        list.add(listpulse);
        return list;
    }

    /**
     * Start times are filtered exactly as getAllList(whichTime, mAbpUpdInfo) filters readings, so
     * index i here is the time of index i in each of its four lists. getPressBean relies on that
     * alignment.
     */
    public static List<String> getListTime(int whichTime, ABPUpdInfo mAbpUpdInfo) {
        List<String> listTime = null;
        if (mAbpUpdInfo == null) {
            return listTime;
        }
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        listTime = new ArrayList<String>();
        switch (whichTime) {
            case 0:
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        listTime.add(bloodEntity.getStartTime());
                    }
                }
                break;
            case 1://日间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 7 && timeInt < 23) {
                            listTime.add(bloodEntity.getStartTime());
                        }
                    }
                }
                break;
            case 2://夜间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 23 || timeInt < 7) {
                            listTime.add(bloodEntity.getStartTime());
                        }
                    }
                }
                break;
        }
        return listTime;
    }

    /**
     * This is the hidden-list counterpart of getAllList(whichTime, listHiddenItem, mAbpUpdInfo).
     * It tests the hidden list before the hour, which picks the same readings in the same order.
     */
    public static List<String> getListTime(int whichTime, ArrayList<String> listHiddenItem, ABPUpdInfo mAbpUpdInfo) {
        List<String> listTime = null;
        if (mAbpUpdInfo == null)
            return listTime;
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        listTime = new ArrayList<String>();
        switch (whichTime) {
            case 0:
                for (BloodEntity bloodEntity : dataList) {
                    String startTime = bloodEntity.getStartTime();
                    if (!listHiddenItem.contains(startTime)) {
                        listTime.add(startTime);
                    }
                }
                break;

            case 1://日间
                for (BloodEntity bloodEntity : dataList) {
                    String startTime = bloodEntity.getStartTime();
                    if (!listHiddenItem.contains(startTime)) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 7 && timeInt < 23) {
                            listTime.add(startTime);
                        }
                    }
                }
                break;
            case 2://夜间
                for (BloodEntity bloodEntity : dataList) {
                    String startTime = bloodEntity.getStartTime();
                    if (!listHiddenItem.contains(startTime)) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 23 || timeInt < 7) {
                            listTime.add(startTime);
                        }
                    }
                }
                break;
        }
        return listTime;
    }

    /**
     * The selection is the same as getListTime without a hidden list, but each time is reformatted
     * to hours and minutes through getTimeHM.
     */
    public static List<String> getListTimeHM(int whichTime, ABPUpdInfo mAbpUpdInfo) {
        List<String> listTime = null;
        if (mAbpUpdInfo == null) {
            return listTime;
        }
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        listTime = new ArrayList<String>();
        switch (whichTime) {
            case 0:
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        listTime.add(getTimeHM(bloodEntity));
                    }
                }
                break;
            case 1://日间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 7 && timeInt < 23) {
                            listTime.add(getTimeHM(bloodEntity));
                        }
                    }
                }
                break;
            case 2://夜间
                for (BloodEntity bloodEntity : dataList) {
                    if (bloodEntity.getDisused() == 0) {
                        int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                        if (timeInt >= 23 || timeInt < 7) {
                            listTime.add(getTimeHM(bloodEntity));
                        }
                    }
                }
                break;
        }
        return listTime;
    }

    /**
     * Collects the start times of readings whose disused flag is non-zero. Passed to the
     * hidden-list overloads, this list reproduces the disused filter as long as start times are
     * unique. mAbpUpdInfo is dereferenced without a null check, so the argument must be non-null.
     */
    public static List<String> getListHiddenItemTime(ABPUpdInfo mAbpUpdInfo) {
        List<String> listHiddenItem = new ArrayList<>();
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            Integer disused = dataList.get(i).getDisused();
            if (disused != 0) {
                listHiddenItem.add(dataList.get(i).getStartTime());
            }
        }
        return listHiddenItem;
    }

    /**
     * The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and rendered as HH:mm, so a
     * reading at a quarter past eight becomes 08:15.
     */
    private static String getTimeHM(BloodEntity bloodEntity) {
        String startTime = bloodEntity.getStartTime();
        return TimeUtil.getTimeLocalString("yyyy-MM-dd HH:mm:ss", startTime, "HH:mm");
    }

    /**
     * Includes every reading regardless of disused flag or period. A null recording gives null.
     */
    public static List<String> getListAllTime(ABPUpdInfo mAbpUpdInfo) {
        List<String> listTime = null;
        if (mAbpUpdInfo == null) {
            return listTime;
        }
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        listTime = new ArrayList<String>();
        for (BloodEntity bloodEntity : dataList) {
            listTime.add(bloodEntity.getStartTime());
        }
        return listTime;
    }

    //获取报告内容封装的一系列数据
    public static List<ReportBean> getListReportBean(int whichTime, ABPUpdInfo mAbpUpdInfo) {
        // Builds four beans in getAllList's index order: systolic, diastolic, mean arterial,
        // pulse. A null recording makes getAllList return null, and the size() call below then
        // throws a NullPointerException.
        List<ReportBean> listReportBean = new ArrayList<>();
        List<List<Integer>> allList = getAllList(whichTime, mAbpUpdInfo);
        List<String> listTime = getListTime(whichTime, mAbpUpdInfo);

        for (int i = 0; i < allList.size(); i++) {
            ReportBean pressBean = getPressBean(i, allList, listTime);

            listReportBean.add(pressBean);
        }
        return listReportBean;
    }

    /**
     * The values and the times are both filtered by the same listHiddenItem, which keeps their
     * indexes aligned.
     */
    public static List<ReportBean> getListReportBean(int whichTime, ArrayList<String> listHiddenItem, ABPUpdInfo mAbpUpdInfo) {
        List<ReportBean> listReportBean = new ArrayList<>();
        List<List<Integer>> allList = getAllList(whichTime, listHiddenItem, mAbpUpdInfo);
        List<String> listTime = getListTime(whichTime, listHiddenItem, mAbpUpdInfo);

        for (int i = 0; i < allList.size(); i++) {
            ReportBean pressBean = getPressBean(i, allList, listTime);
            listReportBean.add(pressBean);
        }
        return listReportBean;
    }

    /**
     * flag (0 to 3) picks one list from allList and also picks the title. A flag outside that
     * range fails at allList.get.
     */
    private static ReportBean getPressBean(int flag, List<List<Integer>> allList, List<String> listTime) {
        int maxNumber = getMax(allList.get(flag));
        int minNumber = getMin(allList.get(flag));
        int average = getAverage(allList.get(flag));

        String maxPressTime = "";
        String minPressTime = "";

        // The mean arterial list (flag 2) gets no max or min times, so both stay empty strings.
        if (flag != 2) {
            for (int i = 0; i < listTime.size(); i++) {
                // Each get(i) is an Integer unboxed for comparison with the int, so values compare
                // numerically. The loop does not stop at a match, so a repeated value reports the
                // time of its last occurrence: systolic [150, 130, 150] gives the third reading's
                // time. An empty list leaves both times empty.
                if (allList.get(flag).get(i) == maxNumber) {
                    maxPressTime = listTime.get(i);
                }
                if (allList.get(flag).get(i) == minNumber) {
                    minPressTime = listTime.get(i);
                }

            }
        }

        // Each title puts the measure name and its unit on two lines, separated by a newline.
        String title = "";
        switch (flag) {
            case 0:
                title = "收缩压\nmmHg";
                break;
            case 1:
                title = "舒张压\nmmHg";
                break;
            case 2:
                title = "平均脉压\nmmHg";
                break;
            case 3:
                title = "脉搏\nBPM";
                break;
        }
        double standardDeviation = getStandardDeviation(allList.get(flag));
        double variationNumber = getVariationNumber(allList.get(flag));

        return new ReportBean(title, maxNumber, minNumber, average, standardDeviation, variationNumber, maxPressTime, minPressTime);
    }

    //获取报告内容封装的一系列数据
    public static ReportBean2 getReportBean2(ABPUpdInfo mAbpUpdInfo) {
        // A non-null recording is required: getAllList would return null and get(0) would throw.
        String rhythmType = "";
        List<List<Integer>> alldayList = getAllList(1, mAbpUpdInfo);
        // Averages are truncated ints widened to double, so the day-night ratio below is built
        // from whole-number averages. An empty day list gives 0, which the checks below treat as
        // having no day readings.
        double dayMaxRhythm = getAverage(alldayList.get(0));//日间收缩压平均值
        double dayMinRhythm = getAverage(alldayList.get(1));//日间舒张压平均值

        List<List<Integer>> allnightList = getAllList(2, mAbpUpdInfo);
        double nightMaxRhythm = getAverage(allnightList.get(0));//夜间收缩压平均值
        double nightMinRhythm = getAverage(allnightList.get(1));//夜间舒张压平均值

        // A night rise gives a negative value. For example, a day average of 130 and a night
        // average of 110 give 1 - 0.846 = 0.154. Without day readings the value is 0.
        double maxRhythm = dayMaxRhythm == 0 ? 0 : 1 - (nightMaxRhythm / dayMaxRhythm);//收缩压负杓状态 = 1-夜间收缩压/日间收缩压
        // The diastolic ratio uses the same formula. It is returned but plays no part in choosing
        // the rhythm type below.
        double minRhythm = dayMinRhythm == 0 ? 0 : 1 - (nightMinRhythm / dayMinRhythm);

        // Bands are: below 0 is 反勺型, below 0.1 is 非勺型, 0.1 through 0.2 inclusive is 勺型, and above
        // 0.2 is 超勺型. The example 0.154 falls in 勺型. Without day readings no type is given.
        if (dayMaxRhythm == 0) {
            rhythmType = "";
        } else if (maxRhythm < 0) {
            rhythmType = "反勺型";
        } else if (maxRhythm < 0.1) {
            rhythmType = "非勺型";
        } else if (maxRhythm <= 0.2) {
            rhythmType = "勺型";
        } else if (maxRhythm > 0.2) {
            rhythmType = "超勺型";
        }


        // The morning window is start hours 7 and 8 only, filtered by the disused flag.
        List<Integer> listMaxPress = new ArrayList<>();
        List<Integer> listMinPress = new ArrayList<>();
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        for (BloodEntity bloodEntity : dataList) {
            if (bloodEntity.getDisused() == 0) {
                int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                if (timeInt >= 7 && timeInt < 9) {
                    listMaxPress.add(bloodEntity.getMaxPress());
                    listMinPress.add(bloodEntity.getMinPress());
                }
            }
        }

        // An empty morning window averages to 0 for both values.
        int mMinValley = getAverage(listMinPress);//清晨(7-9点)舒张压平均值
        int mMaxPeak = getAverage(listMaxPress);//清晨(7-9点)收缩压平均值

        // The day limits are 140 systolic and 90 diastolic, and the night limits are 125 and 90. A
        // reading counts only when it is strictly above its limit.
        int fMaxPress = 140;
        int fNightMaxPress = 125;
        int fMinPress = 90;
        int fNightMinPress = 90;


        int numMaxLarge = 0;
        int numMinLarge = 0;
        // The day loop reads the diastolic list with the systolic list's index. This holds because
        // getAllList adds to all four lists together.
        for (int i = 0; i < alldayList.get(0).size(); i++) {
            if (alldayList.get(0).get(i) > fMaxPress) {//白天收缩压值
                numMaxLarge++;
            }
            if (alldayList.get(1).get(i) > fMinPress) {//白天舒张压值
                numMinLarge++;
            }

        }
        for (int i = 0; i < allnightList.get(0).size(); i++) {
            if (allnightList.get(0).get(i) > fNightMaxPress) {//夜间收缩压值
                numMaxLarge++;
            }
            if (allnightList.get(1).get(i) > fNightMinPress) {//夜间舒张压值
                numMinLarge++;
            }
        }

        // The ratio is readings above their period's limit over all day and night readings: 3 of
        // 20 day plus 2 of 8 night gives 5 / 28 ≈ 0.179. The float cast makes this a float
        // division, and with no readings at all 0 / 0 gives NaN.
        double ratioMaxPress = (float) numMaxLarge / (allnightList.get(0).size() + alldayList.get(0).size());//高血压比例
        double ratioMinPress = (float) numMinLarge / (allnightList.get(1).size() + alldayList.get(1).size());

        // AASI comes from the whole recording through the disused filter, not from the day and
        // night lists.
        double aasi = getAASI(mAbpUpdInfo);

        return new ReportBean2(rhythmType, maxRhythm, minRhythm,ratioMaxPress,ratioMinPress,aasi,mMinValley,mMaxPeak);
    }

    /**
     * The computation is the same, but the day and night lists drop readings whose start time is
     * in listHiddenItem instead of using the disused flag.
     */
    public static ReportBean2 getReportBean2(ArrayList<String> listHiddenItem, ABPUpdInfo mAbpUpdInfo) {
        String rhythmType = "";
        List<List<Integer>> alldayList = getAllList(1, listHiddenItem, mAbpUpdInfo);
        double dayMaxRhythm = getAverage(alldayList.get(0));//日间收缩压平均值
        double dayMinRhythm = getAverage(alldayList.get(1));//日间舒张压平均值

        List<List<Integer>> allnightList = getAllList(2, listHiddenItem, mAbpUpdInfo);
        double nightMaxRhythm = getAverage(allnightList.get(0));//夜间收缩压平均值
        double nightMinRhythm = getAverage(allnightList.get(1));//夜间舒张压平均值

        double maxRhythm = dayMaxRhythm == 0 ? 0 : 1 - (nightMaxRhythm / dayMaxRhythm);//收缩压负杓状态 = 1-夜间收缩压/日间收缩压
        double minRhythm = dayMinRhythm == 0 ? 0 : 1 - (nightMinRhythm / dayMinRhythm);

        // The rhythm bands and the no-day-readings case are the same as in the disused-flag
        // version.
        if (dayMaxRhythm == 0) {
            rhythmType = "";
        } else if (maxRhythm < 0) {
            rhythmType = "反勺型";
        } else if (maxRhythm < 0.1) {
            rhythmType = "非勺型";
        } else if (maxRhythm <= 0.2) {
            rhythmType = "勺型";
        } else if (maxRhythm > 0.2) {
            rhythmType = "超勺型";
        }


        List<Integer> listMaxPress = new ArrayList<>();
        List<Integer> listMinPress = new ArrayList<>();
        // The morning window here still filters by the disused flag and ignores listHiddenItem, so
        // a hidden reading with disused 0 still counts.
        List<BloodEntity> dataList = mAbpUpdInfo.getDataList();
        for (BloodEntity bloodEntity : dataList) {
            if (bloodEntity.getDisused() == 0) {
                int timeInt = TimeUtil.getTimeInt(bloodEntity.getStartTime(), "HH");
                if (timeInt >= 7 && timeInt < 9) {
                    listMaxPress.add(bloodEntity.getMaxPress());
                    listMinPress.add(bloodEntity.getMinPress());
                }
            }
        }

        int mMinValley = getAverage(listMinPress);//清晨(7-9点)舒张压平均值
        int mMaxPeak = getAverage(listMaxPress);//清晨(7-9点)收缩压平均值

        int fMaxPress = 140;
        int fNightMaxPress = 125;
        int fMinPress = 90;
        int fNightMinPress = 90;


        int numMaxLarge = 0;
        int numMinLarge = 0;
        for (int i = 0; i < alldayList.get(0).size(); i++) {
            if (alldayList.get(0).get(i) > fMaxPress) {//白天收缩压值
                numMaxLarge++;
            }
            if (alldayList.get(1).get(i) > fMinPress) {//白天舒张压值
                numMinLarge++;
            }

        }
        for (int i = 0; i < allnightList.get(0).size(); i++) {
            if (allnightList.get(0).get(i) > fNightMaxPress) {//夜间收缩压值
                numMaxLarge++;
            }
            if (allnightList.get(1).get(i) > fNightMinPress) {//夜间舒张压值
                numMinLarge++;
            }
        }

        // The denominators come from the hidden-list day and night lists, so hidden readings are
        // left out of both the counts and the totals.
        double ratioMaxPress = (float) numMaxLarge / (allnightList.get(0).size() + alldayList.get(0).size());//高血压比例
        double ratioMinPress = (float) numMinLarge / (allnightList.get(1).size() + alldayList.get(1).size());

        // AASI also ignores listHiddenItem and goes through getAASI's disused filter.
        double aasi = getAASI(mAbpUpdInfo);

        return new ReportBean2(rhythmType, maxRhythm, minRhythm,ratioMaxPress,ratioMinPress,aasi,mMinValley,mMaxPeak);
    }
}
