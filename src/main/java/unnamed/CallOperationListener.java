/*
 * Single-method callback that receives an OperationType from its caller.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

public  interface  CallOperationListener {

    void onOperation(OperationType type);
}
