package io.lorravan.contract.common.event;

/**
 * Posted once per service account coin the backend supports, carrying its svc_id.
 */
public class ServiceAccountEvent {

    private final String svcId;

    public ServiceAccountEvent(String svcId) {
        this.svcId = svcId;
    }

    public String getSvcId() {
        return svcId;
    }
}
