/*
 * A pending amount change for the saving with savingId, which SavingRoomDao stores in
 * update_saving. A null amount is stored as NULL.
 */
package app.saving;

public class SavingUpdate {
  private long savingId;

  private Integer amount;

  public SavingUpdate(
          long savingId,
          Integer amount) {
    this.savingId = savingId;
    this.amount = amount;
  }

  public Integer getAmount() {
    return amount;
  }

  public long getSavingId() {
    return savingId;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }
}
