/*
 * Maps the process flags of an EmrInstanceBO to a numeric state code, then to a display label.
 * judgeStateString gets its label by switching on the code from judgeState.
 */
package com.cysaria.abp.utils;

import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

/**
 * 类描述：根据患者信息，判断患者当前的状态，用于界面的展示
 * */

public class JudgePatientState {

    /**
     * 判断当前患者的状态
     * 正常：0，转诊：1，已转诊：2，完成且无心衰：31，心衰：32，作废且未转诊：41，作废且已转诊：42
     * 布尔变量与状态的关系：存放在EmrInstanceBO中
     getProcessBeWaiting
     getProcessBeRunning
     getProcessBeDone：完成状态（总状态）
     getProcessBeError
     getProcessPreBeDone:（转诊完成，心衰完成）
     getProcessPreBeTransfer:（转诊状态，未完成）
     getProcessPreBeError:
     */
    public static int judgeState(EmrInstanceBO emrInstanceBO){

        int state=0;
        // Flags are checked in a fixed order: error, then done, then transfer, then pre-transfer,
        // and the first match wins. A null flag counts as not set, and the null test comes first
        // so that == 1 never unboxes null.
        if(emrInstanceBO.getProcessBeError()!=null&&emrInstanceBO.getProcessBeError()==1){
            //作废
            //根据转诊环节是否完成，判断上一个状态
            if(emrInstanceBO.getProcessBeDone()!=null&&emrInstanceBO.getProcessBeDone()==1){
                // Void cases split on the done flag: error=1 with done=1 gives 42, and error=1
                // with done null or not 1 gives 41.
                state=42;
            }else{
                state=41;
            }
        }else if(emrInstanceBO.getProcessBeDone()!=null&&emrInstanceBO.getProcessBeDone()==1){
            //完成
            //根据转诊和心衰环节的完成状态来判断
            if(emrInstanceBO.getProcessPreBeDone()!=null&&emrInstanceBO.getProcessPreBeDone()==1
                    &&emrInstanceBO.getProcessBeTransfer()!=null
                    &&emrInstanceBO.getProcessBeTransfer()==1){
                //转诊和心衰都完成
                state=31;
            }else{
                // Code 31 needs both preBeDone and beTransfer to equal 1. For example, done=1,
                // preBeDone=1, beTransfer=0 yields 32.
                state=32;
            }
        }else if(emrInstanceBO.getProcessBeTransfer()!=null&&emrInstanceBO.getProcessBeTransfer()==1){
            //已转诊
            state=2;
        }else if(emrInstanceBO.getProcessPreBeTransfer()!=null&&emrInstanceBO.getProcessPreBeTransfer()==1){
            //转诊
            state=1;
        }
        // Stays 0 when none of the checked flags equals 1, including when all of them are null.
        return state;
    }

    /**
     * 判断当前的字符串状态
     */
    public static String judgeStateString(EmrInstanceBO emrInstanceBO){

        int type=JudgePatientState.judgeState(emrInstanceBO);

        String stateString;
        // Both 3x codes show 完成 and both 4x codes show 作废, so the label drops the finer split that
        // the number carries.
        switch (type){
            case 0:
                stateString="进行中";
                break;
            case 1:
                stateString="转诊";
                break;
            case 2:
                stateString="已转诊";
                break;
            case 31://完成且无心衰
            case 32://完成且有心衰

                stateString="完成";
                break;
            case 41:
            case 42:
                stateString="作废";
                break;
            default:
                stateString="作废";
                break;
        }

        return stateString;
    }
}
