package com.valvalio.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class HistoryModel {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int type;
    @Transient
    private boolean last;
    @Generated(hash = -1069431963)
    public HistoryModel(Long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
    @Generated(hash = -840614623)
    public HistoryModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
