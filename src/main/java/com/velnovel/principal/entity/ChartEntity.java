/*
 * Row model for a chart's table. The three-string constructor builds a header row, the no-argument
 * constructor plus setFirst, setSecond and setLast builds a data row, and the two-string
 * constructor builds a footer row, which is how the chart fragments fill their list.
 */
package com.velnovel.principal.entity;

public class ChartEntity {
    //报名时间
    private String first;
    //班级类型
    private String second;
    //报名人数
    private String last;
    /**
     * Set only by the footer constructor or setTotal; holds the summed or server-given count.
     */
    private String total;
    // 底部汇总数据
    private String footTotal;
    // 头部数据
    private String headFirst;
    private String headSecond;
    private String headLast;

    /**
     * Defaults to false; none of the constructors change it.
     */
    private boolean isToday=false;

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    /**
     * Leaves every String field null; used for data rows.
     */
    public ChartEntity() {
    }

    /**
     * Order is footTotal then total, e.g. new ChartEntity("总计", "12") puts the label in footTotal
     * and the sum "12" in total; swapping the arguments misplaces the footer.
     */
    public ChartEntity(String footTotal, String total) {
        this.footTotal = footTotal;
        this.total = total;
    }

    /**
     * Header rows leave first, second and last null.
     */
    public ChartEntity(String headFirst, String headSecond, String headLast) {
        this.headFirst = headFirst;
        this.headSecond = headSecond;
        this.headLast = headLast;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFootTotal() {
        return footTotal;
    }

    public void setFootTotal(String footTotal) {
        this.footTotal = footTotal;
    }

    public String getHeadFirst() {
        return headFirst;
    }

    public void setHeadFirst(String headFirst) {
        this.headFirst = headFirst;
    }

    public String getHeadSecond() {
        return headSecond;
    }

    public void setHeadSecond(String headSecond) {
        this.headSecond = headSecond;
    }

    public String getHeadLast() {
        return headLast;
    }

    public void setHeadLast(String headLast) {
        this.headLast = headLast;
    }
}
