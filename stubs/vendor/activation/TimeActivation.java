/*
 * STAND-IN for the vendor's time activation class, which is not part of this toolkit. The toolkit
 * loads it by reflection (TIMEACT_CLASS_NAME, from the toolkit jar's TAG_ACT entry). This stand-in
 * refuses every key, and its time activation is never active.
 */
package vendor.activation;

import com.braderen.toolkit300.activation.TimeActivationParam;

public class TimeActivation
{
    private TimeActivationParam itsParam = new TimeActivationParam();
    private String itsMessage = "";

    public TimeActivation()
    {
    }

    /**
     * Checks a time activation key: always refused here.
     */
    public Boolean checkKeyValidity(String theKey)
    {
        itsMessage = "The time activation key \"" + theKey + "\" is not valid.";
        return Boolean.FALSE;
    }

    public String getMessage()
    {
        return itsMessage;
    }

    public Boolean checkStatus()
    {
        return Boolean.FALSE;
    }

    public TimeActivationParam getTimeActParam()
    {
        return itsParam;
    }

    public void setTimeActParam(TimeActivationParam theParam)
    {
        itsParam = theParam;
    }
}
