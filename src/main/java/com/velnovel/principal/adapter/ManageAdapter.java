/*
 * Binds MainEntity items into one of four row layouts registered under the AppFinal.Params item
 * types for teacher, car, staff and school. onBindItemHolder reads each item's type and sends it
 * to the matching holder method, and a type with no case leaves the row unbound. Most text passes
 * through Tools.nullValueDef before display, and images load through Tools.setCircleIcon or
 * setCarCircleIcon with the adapter's context.
 */
package com.velnovel.principal.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseMultiAdapter;
import com.velnovel.principal.base.SuperViewHolder;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.until.Tools;

public class ManageAdapter extends BaseMultiAdapter<MainEntity> {
    Context context;

    public ManageAdapter(Context context) {
        super(context);
        this.context = context;
        // These types must match both the case labels in onBindItemHolder and the values
        // entities return from getItemType.
        addItemType(AppFinal.Params.MANGER_TEACHER, R.layout.item_manger_teacher);
        addItemType(AppFinal.Params.MANGER_CAR, R.layout.item_manger_car);
        addItemType(AppFinal.Params.MANGER_STAFF, R.layout.item_manger_staff);
        // School rows reuse item_my_school and its info_text view, the same layout MySchoolAdapter
        // binds.
        addItemType(AppFinal.Params.MY_SCHOOL_LIST, R.layout.item_my_school);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The item's own type picks the binder, so the layout inflated for that type and the views
        // looked up below must agree.
        MainEntity entity = getDataList().get(position);
        switch (entity.getItemType()) {
            case AppFinal.Params.MANGER_TEACHER:
                teacherHolder(holder, entity);
                break;

            case AppFinal.Params.MANGER_CAR:
                carHolder(holder, entity);
                break;

            case AppFinal.Params.MANGER_STAFF:
                staffHolder(holder, entity);
                break;
            case AppFinal.Params.MY_SCHOOL_LIST:
                schoolListHolder(holder, entity);
                break;
        }
    }

    //教练
    public void teacherHolder(SuperViewHolder holder, MainEntity item) {
        ImageView imgHeadTeacher = holder.getView(R.id.img_head_teacher);//头像
        TextView tvTeacherName = holder.getView(R.id.tv_teacher_name);//姓名
        TextView tvSubject = holder.getView(R.id.tv_subject);//科目 分量
        TextView tvCarCode = holder.getView(R.id.tv_car_code);//车牌号
        TextView tvNow = holder.getView(R.id.tv_now);//当前所教人数
        TextView tvExam = holder.getView(R.id.tv_exam);//考试人数
        RatingBar ratingBar = holder.getView(R.id.item_rating_bar);
        // The maximum is set to 100 before Tools.initRatingBar applies the item's score.
        ratingBar.setMax(100);//评分
        Tools.initRatingBar(ratingBar, item.getScore());
        Tools.setCircleIcon(context, item.getPic(), imgHeadTeacher);

        tvCarCode.setText("车牌号：" + Tools.nullValueDef(item.getCode()));
        // Only subject "2" shows the subject-two counts; any other value, "3" included, shows the
        // subject-three counts. getSubject must not return null, because equals is called on it.
        if (item.getSubject().equals("2")) {
            tvNow.setText("当前所教人数：" + Tools.nullValueDef(item.getNow_2()));
            tvExam.setText("考试通过人数：" + Tools.nullValueDef(item.getCount_2()));
            tvSubject.setText("科目二");
        } else {
            tvNow.setText("当前所教人数：" + Tools.nullValueDef(item.getNow_3()));
            tvExam.setText("考试通过人数：" + Tools.nullValueDef(item.getCount_3()));
            tvSubject.setText("科目三");
        }
        // The name is defaulted by nullValueDef first and then passed to Tools.subStr with the
        // argument 4.
        tvTeacherName.setText(Tools.subStr(Tools.nullValueDef(item.getName()), 4));
    }

    //车辆
    public void carHolder(SuperViewHolder holder, MainEntity item) {
        TextView tvCarNumber = holder.getView(R.id.tv_car_number);//车牌号
        TextView tvTeacherName = holder.getView(R.id.tv_teacher_name);//教练姓名
        TextView tcCarType = holder.getView(R.id.tc_car_type);//所教车型
        ImageView imgCar = holder.getView(R.id.img_car);//车头像
        tvCarNumber.setText(Tools.nullValueDef(item.getCode()));
        tvTeacherName.setText(Tools.nullValueDef(item.getTname()));
        tcCarType.setText("所教车型：" + Tools.nullValueDef(item.getPerdritype()));
        // The car image loads through setCarCircleIcon, while the teacher and staff avatars use
        // setCircleIcon.
        Tools.setCarCircleIcon(context, item.getPic(), imgCar);
    }

    //员工
    public void staffHolder(SuperViewHolder holder, MainEntity item) {
        TextView tvNameStaff = holder.getView(R.id.tv_name_staff);//姓名
        TextView tvDepartment = holder.getView(R.id.tv_department);//部门
        ImageView imgCar = holder.getView(R.id.img_car);//头像
        tvNameStaff.setText(Tools.nullValueDef(item.getName()));
        tvDepartment.setText("部门：" + Tools.nullValueDef(item.getDepartment()));
        Tools.setCircleIcon(context, item.getPic(), imgCar);
    }

    //我的校区
    public void schoolListHolder(SuperViewHolder holder, MainEntity item) {
        TextView tvInfoText = holder.getView(R.id.info_text);
        // The school name is set directly, without the nullValueDef step the other binders use.
        tvInfoText.setText(item.getSchool_name());
    }
}
