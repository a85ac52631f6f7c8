package com.valvalio.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class TokenModel {
    @Id(autoincrement = true)
    private Long id;
    private String token;
    private long createTime;
    @Generated(hash = 173710520)
    public TokenModel(Long id, String token, long createTime) {
        this.id = id;
        this.token = token;
        this.createTime = createTime;
    }
    @Generated(hash = 1442920348)
    public TokenModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
