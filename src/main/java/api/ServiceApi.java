package api;

import app.model.PresentAddressRequest;
import app.model.StatusMessageResponse;
import app.model.MandalRequest;
import app.model.LocationListResponse;
import app.model.EmployeeDetailsResponse;
import app.model.AttendanceRequest;
import app.model.SecretariatImageRequest;
import app.model.StatusSessionUrlResponse;
import app.model.LoginRequest;
import app.model.GpListResponse;
import app.model.OperationResult;
import app.model.OtpRequest;
import app.model.ResultStatus;
import app.model.DeviceInfo;
import app.model.DistanceResponse;
import app.model.AttendanceMarkRequest;
import app.model.ResultUrlResponse;
import app.model.SessionRequest;

import k.b.o;

import retrofit2.Call;

/**
 * Every path is relative to the base URL set in RestAdapter.createService. Each call posts one
 * object as its body, serialized by that adapter's converter.
 */
public interface ServiceApi {

    @o("LoginDetails")
    Call<GpListResponse> loginDetails(@k.b.a_2 LoginRequest loginRequest);

    @o("EmployeeDetailsNew_N")
    Call<EmployeeDetailsResponse> employeeDetails(@k.b.a_2 AttendanceRequest attendanceRequest);

    /**
     * Generation and verification share OtpRequest and ResultStatus, so changing either type
     * affects both steps.
     */
    @o("OTPGeneration_New")
    Call<ResultStatus> otpGeneration(@k.b.a_2 OtpRequest resultInfoResponse);

    @o("OTPVerification_New")
    Call<ResultStatus> otpVerification(@k.b.a_2 OtpRequest otpResponse);

    /**
     * The three location lookups share MandalRequest and LocationListResponse, so a field added to
     * either type changes all three calls.
     */
    @o("GetDistrict")
    Call<LocationListResponse> getDistrict(@k.b.a_2 MandalRequest mandalRequest);

    @o("GetMandal")
    Call<LocationListResponse> getMandal(@k.b.a_2 MandalRequest mandalRequest);

    @o("GetSecretariates ")
    Call<LocationListResponse> getSecretariates(@k.b.a_2 MandalRequest districtRequest);

    @o("SubmitUserAddress")
    Call<StatusMessageResponse> submitUserAddress(@k.b.a_2 PresentAddressRequest addressRequest);

    @o("GeoDetails")
    Call<StatusSessionUrlResponse> getGeoDetails(@k.b.a_2 SecretariatImageRequest secretariatImageRequest);

    @o("SubmitDetailsNew_N")
    Call<ResultUrlResponse> submitDetails(@k.b.a_2 AttendanceMarkRequest attendanceMarkRequest);

    @o("Logout")
    Call<OperationResult> logout(@k.b.a_2 SessionRequest sessionUrlRequest);

    @o("SaveLog")
    Call<DistanceResponse> saveLog(@k.b.a_2 DeviceInfo info);

}
