package io.lorravan.contract.common.bean.redenvelope;

/**
 * A red envelope in the records lists: received ones carry the sender, status and trigger time;
 * sent ones the subject, counts and creation time. Status 1 = received, not yet activated.
 */
public class RedEnvelopeBean {
    private String id;
    private String redEnvelopId;
    private String nickName;
    private String subject;
    private int type;
    private int status;
    private String statusDesc;
    private double amount;
    private int number;
    private int receivedNumber;
    private Long triggerTime;
    private Long createdDate;

    public String getId() { return id; }

    public String getRedEnvelopId() { return redEnvelopId; }

    public String getNickName() { return nickName; }

    public String getSubject() { return subject; }

    public int getType() { return type; }

    public int getStatus() { return status; }

    public String getStatusDesc() { return statusDesc; }

    public double getAmount() { return amount; }

    public int getNumber() { return number; }

    public int getReceivedNumber() { return receivedNumber; }

    public Long getTriggerTime() { return triggerTime; }

    public Long getCreatedDate() { return createdDate; }
}
