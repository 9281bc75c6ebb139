package lq.com.entity;

/**
 * Carries four status strings named cpus, memorys, times and signal, with a getter and setter for
 * each. Values are stored as given, so any numbers or units stay in whatever text form the caller
 * supplies.
 */
public class RubStatusPojo {
    private  String cpus;
    private  String memorys;
    private  String times;
    private  String signal;

    public RubStatusPojo() {
        super();
    }

    /**
     * All four arguments are Strings, so passing them out of order still compiles and stores them
     * under the wrong names.
     */
    public RubStatusPojo(String cpus, String memorys, String times, String signal) {
        this.cpus = cpus;
        this.memorys = memorys;
        this.times = times;
        this.signal = signal;
    }

    public String getCpus() {
        return cpus;
    }

    public void setCpus(String cpus) {
        this.cpus = cpus;
    }

    public String getMemorys() {
        return memorys;
    }

    public void setMemorys(String memorys) {
        this.memorys = memorys;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order.
        return "RubStatusPojo{" +
                "cpus='" + cpus + '\'' +
                ", memorys='" + memorys + '\'' +
                ", times='" + times + '\'' +
                ", signal='" + signal + '\'' +
                '}';
    }
}
