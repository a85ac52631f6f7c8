/*
 * Serializable holder for a points summary: remaining and total points as strings, plus a list of
 * groups, each a change date with the entries recorded under it. Data nests three levels deep,
 * from UserIntegralBean to ListBean to DescListBean, and all three implement Serializable so the
 * whole tree can go through Java serialization. The lists must also be of a serializable List
 * implementation, or writing fails with NotSerializableException. No method here parses, sums or
 * validates; every value is stored and returned as given.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class UserIntegralBean implements Serializable{

    /**
     * convertIntegral : 剩余积分
     * totalIntegral : 总积分
     * list : [{"changeDate":"2017-07-05","descList":[{"changeDate":"2017年07月05日 14:22","integralDesc":"注册积分","integral":"＋3000"}]}]
     */

    private String convertIntegral;
    private String totalIntegral;
    /**
     * Groups of entries; stays null until setList is called, so callers must check it before
     * iterating.
     */
    private List<ListBean> list;

    public UserIntegralBean() {

    }

    public String getConvertIntegral() {
        return convertIntegral;
    }

    public void setConvertIntegral(String convertIntegral) {
        this.convertIntegral = convertIntegral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * changeDate : 2017-07-05
         * descList : [{"changeDate":"2017年07月05日 14:22","integralDesc":"注册积分","integral":"＋3000"}]
         */

        private String changeDate;
        private List<DescListBean> descList;

        public String getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(String changeDate) {
            this.changeDate = changeDate;
        }

        public List<DescListBean> getDescList() {
            return descList;
        }

        public void setDescList(List<DescListBean> descList) {
            this.descList = descList;
        }

        /**
         * One points change. The sample shows integral with a full-width plus sign, so
         * Integer.parseInt would reject it unless that sign is removed first.
         */
        public static class DescListBean implements Serializable {
            /**
             * changeDate : 2017年07月05日 14:22
             * integralDesc : 注册积分
             * integral : ＋3000
             */

            private String changeDate;
            private String integral;
            private String integralDesc;

            /**
             * 是否显示label，默认为false
             */
            private boolean isShowLabel;

            public DescListBean() {

            }

            public String getIntegralDesc() {
                return integralDesc;
            }

            public void setIntegralDesc(String integralDesc) {
                this.integralDesc = integralDesc;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getChangeDate() {
                return changeDate;
            }

            public void setChangeDate(String changeDate) {
                this.changeDate = changeDate;
            }

            /**
             * The field is named isShowLabel, but the accessor pair names the property showLabel.
             * It is false until setShowLabel(true) is called, and it is not part of the sample
             * payload above.
             */
            public boolean isShowLabel() {
                return isShowLabel;
            }

            public void setShowLabel(boolean showLabel) {
                isShowLabel = showLabel;
            }
        }
    }
}
