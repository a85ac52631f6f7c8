package com.valvalio.beans;

import com.valvalio.utils.ScreenUtils;

import java.io.Serializable;

/**
 * One optional fee item the user can add when signing up. costNum starts at 0 and is kept between
 * 0 and the max passed in by the plus and minus buttons.
 */
public class ActionOtherFeeBean  implements Serializable{
    private String cost;
    private String costUnit;
    private String costCategoty;
    private int scheduleCostId;
    private int costNum = 0;// 费用项数量

    public int getScheduleCostId() {
        return scheduleCostId;
    }

    public void setScheduleCostId(int scheduleCostId) {
        this.scheduleCostId = scheduleCostId;
    }

    /**
     * Strips commas and writes the result back into cost. A null cost throws.
     */
    public String getCost() {
        if(cost.contains(",")) {
            cost = cost.replaceAll(",","");
        }
        return cost;
    }

    /**
     * Returns the raw text as stored, with commas if getCost has not yet been called. The total
     * below strips the commas without writing them back.
     */
    public String getCostString() {
        return cost.toString();
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public String getCostCategoty() {
        return costCategoty;
    }

    public void setCostCategoty(String costCategoty) {
        this.costCategoty = costCategoty;
    }

    /**
     * Never goes above max. If max is 0 or less, the count stays where it is.
     */
    public void costNumPlus(int max) {
        if(costNum < max)
            costNum++;
    }

    public void costNumMinus() {
        if(costNum > 0)
            costNum--;
    }

    /**
     * Count times cost. For example, 3 items at "20" give 60.0. Commas in cost are stripped
     * first.
     */
    public double getTotolCostFee() {
        return ScreenUtils.DensityHelper.multiply(getCostNumString(),getCostString().replace(",", ""));
    }

    public int getCostNum() {
        return costNum;
    }

    public String getCostNumString() {
        return String.valueOf(costNum);
    }

    public void setCostNum(int costNum) {
        this.costNum = costNum;
    }
}
