package com.evbelor.jpos.config.CashDrawer;

import com.evbelor.jpos.config.POSDeviceBean;

import jpos.config.JposEntry;

/**
 * Bean for a cash drawer's configuration. Each setter ignores null, keeps the old value and
 * records the change under its property name with checkAndMergeChange.
 */
public class CashDrawerBean
    extends POSDeviceBean
{
    /**
     * Defaults: both flags true and both pulse widths 256. setJposEntry restores these before it
     * reads an entry.
     */
    private Boolean    selectPrimaryDrawer = Boolean.TRUE;
    private Boolean    capStatus           = Boolean.TRUE;
    private Integer    firePulseWidth      = new Integer(256);
    private Integer    sleepPulseWidth     = new Integer(256);

    public CashDrawerBean()
    {
    }

    public Boolean getSelectPrimaryDrawer()
    {
       return selectPrimaryDrawer;
    }
    public void setSelectPrimaryDrawer(Boolean v)
    {
       if (v == null)
          return;
       selectPrimaryDrawer = v;
       // Recorded under the same name that setJposEntry reads back.
       checkAndMergeChange("selectPrimaryDrawer", selectPrimaryDrawer);
    }

    public Boolean getCapStatus()
    {
       return capStatus;
    }
    public void setCapStatus(Boolean v)
    {
       if (v == null)
          return;
       capStatus = v;
       checkAndMergeChange("capStatus", capStatus);
    }

    public Integer getFirePulseWidth()
    {
       return firePulseWidth;
    }
    public void setFirePulseWidth(Integer v)
    {
       if (v == null)
          return;
       firePulseWidth = v;
       checkAndMergeChange("firePulseWidth", firePulseWidth);
    }

    public Integer getSleepPulseWidth()
    {
       return sleepPulseWidth;
    }
    public void setSleepPulseWidth(Integer v)
    {
       if (v == null)
          return;
       sleepPulseWidth = v;
       checkAndMergeChange("sleepPulseWidth", sleepPulseWidth);
    }

    public void setJposEntry(JposEntry p)
    {
       // The base class takes the entry first. A null entry leaves the current values unchanged.
       super.setJposEntry(p);
       if (p == null) return;
       // A stored property that is missing, or not of the type, comes back as null, and the
       // setter keeps the default, set here again so that no value of a previous entry stays.
       selectPrimaryDrawer = Boolean.TRUE; capStatus = Boolean.TRUE;
       firePulseWidth = new Integer(256); sleepPulseWidth = new Integer(256);
       // A missing property makes no checkAndMergeChange call, because the setter returns on null.
       // Each name read here is the one its setter records under.
       setSelectPrimaryDrawer((Boolean) getProperty("selectPrimaryDrawer", Boolean.class));
       setCapStatus((Boolean) getProperty("capStatus", Boolean.class));
       setFirePulseWidth((Integer) getProperty("firePulseWidth", Integer.class));
       setSleepPulseWidth((Integer) getProperty("sleepPulseWidth", Integer.class));
    }
}
