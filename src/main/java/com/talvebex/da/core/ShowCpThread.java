package com.talvebex.da.core;

import android.content.Context;

import com.talvebex.da.DaAdListener;
import com.talvebex.da.DaCpInter;
import com.talvebex.da.csj.CsjCpBean;
import com.talvebex.da.gdt.GdtCpBean;
import com.talvebex.da.util.JsonUtil;

public class ShowCpThread implements Runnable, DaAdListener {
    private Context theAct = null;

    public ShowCpThread(Context context) {
        theAct = context;
    }

    private boolean isSecond = false;
    private boolean firstUseCsj = false;

    @Override
    public void adStatus(int tag) {

        // on the first load failure, retry once with the other provider
        if (tag == AD_CP_CODE_LOADERR) {
            if (!isSecond) {
                isSecond = true;
                DaCpInter cpBean = null;
                if (!firstUseCsj) {
                    cpBean = getCsjBean();
                } else {
                    cpBean = getGdtBean();
                }
                cpBean.setDaAdListener(this);
                cpBean.loadAd(theAct);
                DaStar.get().addInsBean(theAct.getClass().getName(), cpBean);
            }
        }
    }

    @Override
    public void run() {
        if (!JsonUtil.get(DaStar.get().getJson(), "isad", false)) {
            DaStar.get().endCp();
            return;
        }

        DaStar tmain = DaStar.get();
        DaCpInter cpBean = null;
        if (JsonUtil.get(tmain.getJson(), "csj_cp_bool", true)) {
            cpBean = getCsjBean();
            firstUseCsj = true;
            JsonUtil.set(tmain.getJson(), "csj_cp_bool", false);
        } else {
            cpBean = getGdtBean();
            JsonUtil.set(tmain.getJson(), "csj_cp_bool", true);
        }
        cpBean.setDaAdListener(this);
        cpBean.loadAd(theAct);
        tmain.addInsBean(theAct.getClass().getName(), cpBean);

        tmain.endCp();
    }

    // 获取插屏
    private DaCpInter getCsjBean() {
        DaCpInter cpBean = new CsjCpBean();
        cpBean.set("appid", DaStar.get().get("adaid", ""));
        cpBean.set("adcode", DaStar.get().get("adcpid", ""));
        return cpBean;
    }

    // 创建广点通实例
    private DaCpInter getGdtBean() {
        DaCpInter cpBean = new GdtCpBean();
        cpBean.set("appid", DaStar.get().get("gdt_app_code", ""));
        cpBean.set("adcode", DaStar.get().get("gdt_cp_code", ""));
        return cpBean;
    }

}
